/*
 * Registers one broadcast receiver for external media being mounted and passes each such broadcast
 * to a listener. The receiver sits in a static field shared by all instances, and registering
 * first unregisters whatever that field holds. An unregister call that throws is caught and
 * printed.
 */
package flask.app.polarclock.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

public class MediaMountedRegister {
	private Context context;
	private static BroadcastReceiver mediaMountedReceiver;
	
	public MediaMountedRegister(Context context) {
		this.context = context;
	}
	
	public void registerReceiver(final OnMediaMountedListener listener) {
		IntentFilter intentFilter = new IntentFilter(Intent.ACTION_MEDIA_MOUNTED);
		// Media-mounted broadcasts carry a file URI, so the filter needs this scheme to match
		// them.
		intentFilter.addDataScheme("file");
		
		unregisterReceiver();
		mediaMountedReceiver =  new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				if (intent.getAction().equals(Intent.ACTION_MEDIA_MOUNTED)){
	            	listener.onMediaMounted();
				}
			}
		};
		context.registerReceiver(mediaMountedReceiver, intentFilter);
	}
	
	public void unregisterReceiver(){
		try {
			context.unregisterReceiver(mediaMountedReceiver);
		} catch (Exception e) {
			e.printStackTrace();
		} 
		mediaMountedReceiver = null;
	}
	
	private boolean isReceiverExist(){
		return mediaMountedReceiver != null;
	}
}
