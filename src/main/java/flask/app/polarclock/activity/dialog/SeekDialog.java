/*
 * Builds an AlertDialog with one seek bar and a value label from settings stored through setters,
 * in the same builder style as the number picker dialog. getDialog inflates the layout, wires OK
 * to the caller's listener and Cancel to cancel, then sets the max and the initial progress.
 */
package flask.app.polarclock.activity.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import flask.app.polarclock.R;

public class SeekDialog extends Dialog {
	private AlertDialog.Builder builder;
	private String title;
	private String msg;
	private View view;
	private SeekBar sb;
	private OnClickListener onClickListener;
	private SeekBar.OnSeekBarChangeListener onSeekBarChangeListener;
	private int initProgress;

	private String postfix;
	private TextView tv;
	private int max;

	public SeekDialog(Context context) {
		super(context);
		builder = new AlertDialog.Builder(context);
	}

	public SeekDialog(Context context, String title, String msg) {
		super(context);
		setTitleAndMessage(title, msg);
		builder = new AlertDialog.Builder(context);
	}

	public SeekDialog(Context context, int titleRID, int msgRID) {
		super(context);
		setTitleAndMessage(context.getResources().getString(titleRID),
				context.getResources().getString(msgRID));
		builder = new AlertDialog.Builder(context);
	}

	public void setTitleAndMessage(String title, String msg) {
		this.title = title;
		this.msg = msg;
	}

	public void setMax(int max) {
		this.max = max;
	}

	public SeekDialog addOnClickListener(OnClickListener listener) {
		this.onClickListener = listener;
		return this;
	}

	public SeekDialog addOnSeekBarChangeListener(SeekBar.OnSeekBarChangeListener listener) {
		this.onSeekBarChangeListener = listener;
		return this;
	}
	public SeekDialog addOnSeekBarChangeImplListener(OnSeekBarChangeImpl listener) {
		this.onSeekBarChangeListener = listener;
		return this;
	}
	public void initSeekProgress(int initProgress) {
		this.initProgress = initProgress;
	}

	public void setPostFix(String postfix) {
		this.postfix = postfix;
	}

	public Dialog getDialog() {
		builder.setTitle(title);
		builder.setMessage(msg);

		view = getLayoutInflater().inflate(R.layout.seekbar_dlg, null);
		sb = (SeekBar) view.findViewById(R.id.seekBar);
		tv = (TextView) view.findViewById(R.id.tv_value);
		tv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Log.e("TAG", "tv clicked!");
			}
		});
		builder.setView(view);
		builder.setPositiveButton(android.R.string.ok, onClickListener);
		builder.setNegativeButton(android.R.string.cancel, new OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.cancel();
			}
		});

		// The caller's change listener is attached before setProgress, so the initial value may
		// already reach it with fromUser false.
		sb.setOnSeekBarChangeListener(onSeekBarChangeListener);
		// Max is set before progress because SeekBar clamps progress to its current max, which
		// defaults to 100; otherwise an initial 150 under a max of 200 would end at 100.
		sb.setMax(max);
		sb.setProgress(initProgress);
		// The label is written only here, e.g. "30 %"; nothing in this class updates it later, so
		// a change listener has to call setText to keep it current.
		tv.setText(sb.getProgress() + postfix);
		return builder.create();
	}
	public void setText(String text){
		tv.setText(text);
	}


	/**
	 * Like setProgress and setText, this needs getDialog to have created the views first.
	 */
	public int getProgress() {
		return sb.getProgress();
	}


	public void setProgress(int progress) {
		this.sb.setProgress(progress);
	}
}
