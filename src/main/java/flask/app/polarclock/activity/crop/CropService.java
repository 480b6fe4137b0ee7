/*
 * Loads, measures and saves the picked image for the crop screen. The source URI comes from the
 * activity intent's "data" extra and is re-read for every operation. cropping posts a progress
 * dialog and runs crop, scale-down, optional blur and optional dot shadow on a new thread, writing
 * one fixed PNG path. Blur and dot settings must be set before cropping, because the worker reads
 * them when it runs. Sample-size helpers pick a power-of-two decode factor from the image's
 * shorter side.
 */
package flask.app.polarclock.activity.crop;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.util.Log;

import flask.app.polarclock.activity.ProgressDialoger;
import flask.app.polarclock.activity.util.BitmapImageEditor;
import flask.app.polarclock.activity.util.DotShadowFilter;

import java.io.File;
import java.io.FileDescriptor;
import java.io.IOException;

public class CropService {
	private static final String TAG = "CropService";
	private static final String appStorage = Environment.getExternalStorageDirectory().getPath();
	/**
	 * Fixed output file, so every save overwrites the previous background.
	 */
	private static final String path = appStorage + "/PolarClock_background/background.png";
	private Activity activity;
	private Handler uiHandler = new Handler();
	private BitmapImageEditor bitmapEditor;
	private int orientation;
	private int blurRadius = 0;
	private boolean dotShadow = false;

	public CropService(Activity activity, int width, int height) {
		this.activity = activity;
		this.bitmapEditor = new BitmapImageEditor(activity, width, height);
		// Read once here and reused by every crop.
		this.orientation = getOrientation(getUriFromIntent());
		// Created up front so the save has a parent directory.
		File dir = new File(appStorage + "/PolarClock_background");
		if (!dir.exists()) {
			dir.mkdirs();
		}
	}

	/**
	 * Posts the progress dialog, then crops, scales, optionally blurs and dot-shadows, and saves
	 * on a new thread. Completion, or failure, is signalled only by posting dialoger.hide().
	 */
	public String cropping(final Rect selection, final ProgressDialoger dialoger) {
		Runnable cropping = new Runnable() {
			@Override
			public void run() {
				try {
					// Re-reads the full source through the URI rather than reusing the on-screen
					// bitmap.
					Bitmap cropped = bitmapEditor.crop(getUriFromIntent(), selection, orientation);
					Bitmap result = bitmapEditor.scaleDown(cropped);
					// Each intermediate bitmap is recycled as soon as its successor exists,
					// limiting memory held on this thread.
					cropped.recycle();

					if (blurRadius >= 1) {
						Bitmap tmp = bitmapEditor.makeBlur(result, blurRadius);
						result.recycle();
						result = tmp;
					}

					if (dotShadow) {
						DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
						float scale = metrics.density;
						// Dot size is the display density truncated, at least 1: density 1.5 gives
						// 1, 3.0 gives 3; the colour is half-transparent black in ARGB.
						Bitmap tmp = DotShadowFilter.dotShadowing(result, 0x88000000, (int) Math.max(1, scale));
						result.recycle();
						result = tmp;
					}

					bitmapEditor.save(result, path);
					result.recycle();
				} catch (Exception e) {
					e.printStackTrace();
					// A failed save is not reported as saved: on the UI thread, after the caller set
					// its listener, the listener is dropped, so the dialog goes and the screen stays.
					uiHandler.post(new Runnable() {
						@Override
						public void run() {
							dialoger.setOnDismissListener(null);
						}
					});
				}
				// Posted on both paths, after any listener-clearing post, so the handler runs the
				// clear first.
				uiHandler.post(dialoger.hide());
			}
		};
		// Posted before the thread starts, so on this handler it runs ahead of the worker's hide.
		this.uiHandler.post(dialoger.show());
		Thread thread = new Thread(cropping);
		thread.start();
		return path;
	}

	public Uri getUriFromIntent() {
		Intent intent = activity.getIntent();
		Bundle extras = intent.getExtras();
		// Throws NullPointerException if the intent carries no extras.
		return extras.getParcelable("data");
	}

	public int getOrientation(Uri photoUri) {
		Cursor cursor = activity.getContentResolver().query(photoUri, new String[] { MediaStore.Images.ImageColumns.ORIENTATION }, null, null, null);
		if (cursor.getCount() != 1) {
			cursor.close();
			return -1;
		}
		cursor.moveToFirst();
		int orientation = cursor.getInt(0);
		cursor.close();
		return orientation;
	}

	public int getOptimizedSampleSize(Uri selectedImage, int maxsize) {
		ParcelFileDescriptor parcelFD = null;
		try {
			parcelFD = activity.getContentResolver().openFileDescriptor(selectedImage, "r");
			FileDescriptor imageSource = parcelFD.getFileDescriptor();
			BitmapFactory.Options o = new BitmapFactory.Options();
			// Decodes only the dimensions, without allocating pixels.
			o.inJustDecodeBounds = true;
			BitmapFactory.decodeFileDescriptor(imageSource, null, o);
			return calcRate(maxsize, o);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (parcelFD != null) {
				try {
					parcelFD.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		// Falls back to no subsampling when the file cannot be opened or measured.
		return 1;
	}

	/**
	 * Uses the shorter side; e.g. 3000x4000 with maxsize 1080 gives a ratio of 2.77, truncated to
	 * 2, so sample size 2.
	 */
	public int calcRate(int maxsize, BitmapFactory.Options o) {
		int size = Math.min(o.outWidth, o.outHeight);
		int sampleSize = 1;
		if (maxsize < size) {
			float ratio_float = (float) size / (float) maxsize;
			sampleSize = getBinaryNumberLessThan((int) ratio_float);
		}
		return sampleSize;
	}

	/**
	 * Returns the largest power of two not above i, and 1 for 0 or 1; e.g. 5 gives 4, and 8 gives
	 * 8 (8 shifts to zero at j=4, so 2^3).
	 */
	public int getBinaryNumberLessThan(int i) {
		int max = 32;
		int j = 1;
		for (j = 1; j < max; j++) {
			int tmp = i >> j;
			if (tmp == 0) {
				break;
			}
		}
		return (int) Math.pow(2, j - 1);
	}

	/**
	 * Registers the file under the given path as a PNG in the external image media store.
	 */
	public void add2ImageGallery(String path) {
		ContentValues values = new ContentValues();
		values.put(MediaStore.Images.Media.DATA, path);
		values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
		activity.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
	}
	public Bitmap getScaledBitmapFromURI(Uri selectedImage, int width,int height) {
		Bitmap result = null;
		ParcelFileDescriptor parcelFD = null;
		try {
			parcelFD = activity.getContentResolver().openFileDescriptor(selectedImage, "r");
			FileDescriptor imageSource = parcelFD.getFileDescriptor();
			BitmapFactory.Options opts = new BitmapFactory.Options();
			// Measured against the longer screen side, so the decode keeps at least that much on
			// the shorter image side.
			opts.inSampleSize = getOptimizedSampleSize(selectedImage, Math.max(width, height));
			// RGB_565 holds 2 bytes per pixel and drops alpha.
			opts.inPreferredConfig = Bitmap.Config.RGB_565;
			opts.inDither = true;
			Log.e("CropService", "sample size:" + opts.inSampleSize);
			result = BitmapFactory.decodeFileDescriptor(imageSource, null, opts);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (parcelFD != null) {
				try {
					parcelFD.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return result;
	}

	public void setBlurRadius(int blurRadius) {
		this.blurRadius = blurRadius;
	}

	public void setDotShadow(boolean dotShadow) {
		this.dotShadow = dotShadow;
	}
}
