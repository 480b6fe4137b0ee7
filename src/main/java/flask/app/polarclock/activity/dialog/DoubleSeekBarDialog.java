/*
 * Fragment-hosted dialog with two seek bars that share one maximum, each with a caption and a live
 * value label; OK hands both positions to an OnClickListener2. The setters only store values, and
 * getDialog reads them when it builds the AlertDialog, so they must be called before the dialog is
 * shown. getDialog inflates the layout, applies the settings, fills the labels, then registers
 * this object on both bars so each drag refreshes the labels.
 */
package flask.app.polarclock.activity.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import flask.app.polarclock.R;

public class DoubleSeekBarDialog extends DialogFragment implements SeekBar.OnSeekBarChangeListener {

	private String postfix;

	private TextView tv_first_value;
	private TextView tv_second_value;

	private int max;

	private String title;
	private SeekBar sb_first;
	private TextView tv_first;
	private TextView tv_second;
	private SeekBar sb_second;
	private String firstMessage;
	private String secondMessage;
	private OnClickListener2 onClickListener;
	private int firstInitProgress;
	private int secondInitProgress;
	private boolean isSecondEnable = true;

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		// The framework asks for the dialog here; getDialog builds a new AlertDialog on every
		// call.
		return getDialog();
	}

	@Override
	public Dialog getDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

		builder.setTitle(title);
		// inflateView has to run before initView and updateValueText, because it is what assigns
		// the seek bar and label fields they use.
		builder.setView(inflateView());

		initView();

		updateValueText();

		// Listeners are attached only after initView has set the starting positions, so those
		// setProgress calls do not reach onProgressChanged.
		sb_first.setOnSeekBarChangeListener(this);
		sb_second.setOnSeekBarChangeListener(this);

		builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				onClickListener.onClick(getProgress());
			}
		});
		builder.setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.cancel();
			}
		});
		return builder.create();
	}

	private void initView() {
		tv_first.setText(firstMessage);
		tv_second.setText(secondMessage);
		// Maximums go in before progress because a SeekBar clamps progress to its current max:
		// with max 200 and an initial 150, setting progress first would leave it at the default
		// max of 100.
		sb_first.setMax(max);
		sb_second.setMax(max);
		sb_first.setProgress(firstInitProgress);
		sb_second.setProgress(secondInitProgress);

		sb_second.setEnabled(isSecondEnable);
	}

	private View inflateView() {
		View view = getActivity().getLayoutInflater().inflate(R.layout.factor, null);
		sb_first = (SeekBar) view.findViewById(R.id.sb_first);
		sb_second = (SeekBar) view.findViewById(R.id.sb_second);
		tv_first = (TextView) view.findViewById(R.id.tv_first);
		tv_second = (TextView) view.findViewById(R.id.tv_second);

		tv_first_value = (TextView) view.findViewById(R.id.tv_first_value);
		tv_second_value = (TextView) view.findViewById(R.id.tv_second_value);
		return view;
	}

	private void updateValueText() {
		int[] progress = getProgress();
		// Each label is the raw progress followed by the suffix, e.g. 40 with " %" shows "40 %".
		tv_first_value.setText(progress[0] + postfix);
		tv_second_value.setText(progress[1] + postfix);
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setMessage(String first_message, String second_message) {
		this.firstMessage = first_message;
		this.secondMessage = second_message;
	}

	public int[] getProgress() {
		return new int[]{sb_first.getProgress(), sb_second.getProgress()};
	}

	protected void setProgress(int first, int second) {
		sb_first.setProgress(first);
		sb_second.setProgress(second);
		updateValueText();
	}

	public void setInitProgress(int first, int second) {
		this.firstInitProgress = first;
		this.secondInitProgress = second;
	}

	public void setEnabledSecondSeekBar(boolean enable) {
		isSecondEnable = enable;
	}

	public void setOnClickListener2(OnClickListener2 onClickListener) {
		this.onClickListener = onClickListener;
	}

	public void setPostfix(String postfix) {
		this.postfix = postfix;
	}

	public interface OnClickListener2 {
		void onClick(int[] progress);
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		updateValueText();
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
		updateValueText();

	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		updateValueText();
	}

	public void setMax(int i) {
		this.max = i;
	}
}
