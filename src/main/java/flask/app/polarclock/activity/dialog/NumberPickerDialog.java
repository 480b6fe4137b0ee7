/*
 * Builds an AlertDialog that holds a number picker and a suffix label. The class extends Dialog
 * but acts as a builder: the constructors create an AlertDialog.Builder, and the setters store
 * title, message, range, initial value, suffix and listeners. getDialog inflates the layout and
 * applies these settings when it creates the dialog that is shown. getValue and setValue work on
 * the picker that getDialog inflates, so getDialog must run first.
 */
package flask.app.polarclock.activity.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import flask.app.polarclock.R;

import net.simonvt.numberpicker.NumberPicker;

public class NumberPickerDialog extends Dialog {
	private AlertDialog.Builder builder;
	private String title;
	private String msg;

	private View view;
	private NumberPicker numberPicker;
	private OnClickListener onClickListener;
	private NumberPicker.OnValueChangeListener onNumberPickerChangeListener;
	private TextView tv_postfix;
	private String postfix;

	private int initValue;
	private int max;
	private int min;

	public NumberPickerDialog(Context context) {
		super(context);
		builder = new AlertDialog.Builder(context);
	}

	public NumberPickerDialog(Context context, String title, String msg) {
		super(context);
		setTitleAndMessage(title, msg);
		builder = new AlertDialog.Builder(context);
	}

	/**
	 * Both string resources are resolved here, so title and message are fixed at construction.
	 */
	public NumberPickerDialog(Context context, int titleRID, int msgRID) {
		super(context);
		setTitleAndMessage(context.getResources().getString(titleRID), context
				.getResources().getString(msgRID));
		builder = new AlertDialog.Builder(context);
	}

	public void setTitleAndMessage(String title, String msg) {
		this.title = title;
		this.msg = msg;
	}

	public NumberPickerDialog addOnClickListener(OnClickListener listener) {
		this.onClickListener = listener;
		return this;
	}

	public NumberPickerDialog addOnValueChangeListener(NumberPicker.OnValueChangeListener listener) {
		this.onNumberPickerChangeListener = listener;
		return this;
	}
	/**
	 * This shares a field with addOnValueChangeListener; whichever is called last is the listener
	 * getDialog installs.
	 */
	public NumberPickerDialog addOnNumberPickerValueChangeImplListener(OnNumberPickerValueChangeImpl listener) {
		this.onNumberPickerChangeListener = listener;
		return this;
	}
	public void setPostFix(String postfix) {
		this.postfix = postfix;
	}

	public void setInitValue(int initV) {
		this.initValue = initV;
	}

	public void setMax(int max) {
		this.max = max;
	}

	public void setMin(int min) {
		this.min = min;
	}

	public void setRange(int min, int max) {
		setMin(min);
		setMax(max);

	}

	public int getValue() {
		return this.numberPicker.getValue();
	}

	public void setValue(int v) {
		numberPicker.setValue(v);
	}

	public Dialog getDialog() {
		builder.setTitle(title);
		builder.setMessage(msg);

		view = getLayoutInflater().inflate(R.layout.np_dlg, null);
		tv_postfix = (TextView) view.findViewById(R.id.tv_postfix);
		tv_postfix.setText(postfix);
		numberPicker = (NumberPicker) view.findViewById(R.id.numberPicker);
		numberPicker.setMaxValue(max);
		numberPicker.setMinValue(min);
		numberPicker.setValue(initValue);
		numberPicker.setFocusable(true);
		numberPicker.setFocusableInTouchMode(true);
		numberPicker.setOnValueChangedListener(onNumberPickerChangeListener);

		builder.setView(view);
		// OnClickListener here is DialogInterface.OnClickListener, inherited through Dialog; OK
		// calls it, and the caller can read the chosen number with getValue.
		builder.setPositiveButton(android.R.string.ok, onClickListener);
		builder.setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.cancel();
			}
		});
		return builder.create();
	}
}
