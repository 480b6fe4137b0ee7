/*
 * Full-screen crop screen that decodes the image named by the intent's "data" URI, scaled to the
 * screen, and shows it on a CropSurface. Button presses arrive as PressEvents through EventBus.
 * Every press writes the button's label into the intent's "RESULT" extra. APPLY hands the
 * selection, blur and dot settings to CropService, which saves on a worker thread while a progress
 * dialog shows. The activity finishes only once that dialog is dismissed. GALLERY and CANCEL
 * return at once.
 */
package flask.app.polarclock.activity.crop;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.DialogInterface.OnDismissListener;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import de.greenrobot.event.EventBus;

import flask.app.polarclock.activity.ProgressDialoger;
import flask.app.polarclock.activity.SimpleButtonActivity;
import flask.app.polarclock.activity.view.PressEvent;

public class CropActivity extends SimpleButtonActivity {
	private static String TAG = CropActivity.class.getSimpleName();
	private CropSurface cropSurface;
	private CropService cropService;
	private ProgressDialoger dialoger;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

		// Registration here is paired with the unregister in onDestroy; without it, onEvent never
		// receives presses.
		EventBus.getDefault().register(this);
		
		// Runs before width and height are read by CropService and CropSurface below.
		assignScreenSize();

		// Created before the early return, so onDestroy finds it set even when the image fails to
		// load.
		this.dialoger = new SimpleProgressDialoger();

		this.cropService = new CropService(this, width, height);
		Bitmap pickedBitmap = cropService.getScaledBitmapFromURI(cropService.getUriFromIntent(), width, height);
		// getScaledBitmapFromURI catches its own errors and returns null, so this covers both
		// unopenable and undecodable images.
		if (pickedBitmap == null) {
			Toast.makeText(this, "Invalid Bitmap", Toast.LENGTH_LONG).show();
			onBackPressed();
			return;
		}
		// The orientation is the media store's value for the URI, or -1 when the query does not
		// return exactly one row.
		this.cropSurface = new CropSurface(this, pickedBitmap, width, height, naviHeight, cropService.getOrientation(cropService.getUriFromIntent()));
		addContentView(cropSurface, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	/**
	 * The label is put on the activity's own intent, which is what gets returned; buttons without
	 * a case here only update that extra.
	 */
	public void onEvent(PressEvent pressEvent) {
		BTN btn = pressEvent.getBtn();
		final Intent intent = getIntent();
		intent.putExtra("RESULT", getString(btn.getTextRid()));
		switch (btn) {
		case APPLY:
			Rect rect = cropSurface.getSelectionRect();
			// Blur and dots are handed over before the worker thread starts reading them.
			cropService.setBlurRadius(cropSurface.getBlurRadius());
			cropService.setDotShadow(cropSurface.isDotShadow());
			// Returns the output path at once, while the worker is still writing the file.
			String path = cropService.cropping(rect, dialoger);
			Toast.makeText(CropActivity.this, "background image saving... : " + path, Toast.LENGTH_LONG).show();
			intent.putExtra("PATH", path);
			// Dismissal toasts, returns the intent with PATH and finishes; CropService clears this
			// listener when saving fails, so that case stays on screen.
			dialoger.setOnDismissListener(new OnDismissListener() {

				@Override
				public void onDismiss(DialogInterface arg0) {
					Toast.makeText(CropActivity.this, "background image saved!", Toast.LENGTH_LONG).show();
					setResult(RESULT_OK, intent);
					finish();
				}
			});
			break;
		// Both return RESULT_OK; the caller tells them apart only by the RESULT label.
		case GALLERY:
		case CANCEL:
			setResult(RESULT_OK, intent);
			finish();
			break;
		}

	}

	@Override
	protected void onDestroy() {
		EventBus.getDefault().unregister(this);
		// The dismiss listener is dropped first, so it does not toast, set a result and finish again
		// while the activity is destroyed.
		if (dialoger != null) {
			dialoger.setOnDismissListener(null);
			dialoger.dismiss();
		}
		dialoger = null;
		super.onDestroy();
		finish();
	}

	@Override
	public void onBackPressed() {
		// The result is set before super finishes the activity, which is when it is handed on.
		getIntent().putExtra("RESULT", getString(BTN.CANCEL.getTextRid()));
		setResult(RESULT_OK, getIntent());
		super.onBackPressed();
		finish();
	}

	/**
	 * show() and hide() hand out Runnables meant to be posted to the UI thread. The hide Runnable
	 * hides the dialog and then calls dismiss, which fires the listener with the dialog.
	 */
	class SimpleProgressDialoger implements ProgressDialoger {
		protected ProgressDialog pd;

		protected Runnable showProgressDialog = new Runnable() {
			public void run() {
				// A new dialog is built on each show; an earlier one is not reused.
				pd = new ProgressDialog(CropActivity.this);
				pd.setMessage("please wait...");
				pd.setCancelable(false);
				pd.show();
			}
		};

		protected Runnable hideProgressDialog = new Runnable() {
			@SuppressWarnings("deprecation")
			public void run() {
				if (pd != null) {
					pd.hide();
				}
				dismiss();
			}
		};

		@Override
		public Runnable show() {
			return showProgressDialog;
		}

		@Override
		public Runnable hide() {
			return hideProgressDialog;
		}

		@Override
		public void dismiss() {
			if (pd != null) {
				pd.dismiss();
			}
			// Fires even when no dialog was ever shown, passing a null dialog.
			if (listener != null) {
				listener.onDismiss(pd);
			}
		}

		private OnDismissListener listener;

		@Override
		public void setOnDismissListener(OnDismissListener listener) {
			this.listener = listener;
		}

	}

}
