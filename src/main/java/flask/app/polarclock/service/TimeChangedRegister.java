/*
 * Registers one receiver for the minute-tick broadcast and passes each tick to a listener. Android
 * delivers this broadcast only to receivers registered in code, not to ones declared in the
 * manifest. As in the media register, the receiver sits in a static field, and registering first
 * drops the previous one.
 */
package flask.app.polarclock.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

public class TimeChangedRegister {
	private Context context;
	private static BroadcastReceiver timerReceiver;

	public TimeChangedRegister(Context context) {
		this.context = context;
	}

	public void registerReceiver(final OnTimeChangedListener listener) {
		IntentFilter intentFilter = new IntentFilter(Intent.ACTION_TIME_TICK);

		unregisterReceiver();
		timerReceiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				if (intent.getAction().equals(Intent.ACTION_TIME_TICK)) {
					listener.onTimeChanged();
				}
			}
		};
		context.registerReceiver(timerReceiver, intentFilter);
	}

	public void unregisterReceiver() {
		try {
			context.unregisterReceiver(timerReceiver);
		} catch (Exception e) {
			e.printStackTrace();
		}
		timerReceiver = null;
	}

	private boolean isReceiverExist() {
		return timerReceiver != null;
	}

}
