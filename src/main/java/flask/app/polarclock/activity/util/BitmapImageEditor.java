package flask.app.polarclock.activity.util;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Arrays;

/**
 * Turns the picked picture into the background image: the selected part, scaled to the screen,
 * optionally blurred, saved as PNG.
 */
public class BitmapImageEditor {
	private Activity activity;
	private int width;
	private int height;

	public BitmapImageEditor(Activity activity, int width, int height) {
		this.activity = activity;
		this.width = width;
		this.height = height;
	}

	/**
	 * Decodes the picture with the sample size CropService.getScaledBitmapFromURI uses and turns it
	 * by orientation, so selection is in the pixels the crop surface shows. Null when the Uri
	 * cannot be read.
	 */
	public Bitmap crop(Uri uri, Rect selection, int orientation) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		decode(uri, options);
		options.inJustDecodeBounds = false;
		options.inSampleSize = Integer.highestOneBit(
				Math.max(1, Math.min(options.outWidth, options.outHeight) / Math.max(width, height)));
		Bitmap decoded = decode(uri, options);
		if (decoded == null) {
			return null;
		}
		Bitmap turned = rotate(decoded, orientation);
		Bitmap cropped = Bitmap.createBitmap(turned, selection.left, selection.top, selection.width(), selection.height());
		if (turned != cropped) {
			turned.recycle();
		}
		if (decoded != turned && decoded != cropped) {
			decoded.recycle();
		}
		return cropped;
	}

	private Bitmap decode(Uri uri, BitmapFactory.Options options) {
		try {
			ParcelFileDescriptor parcelFD = activity.getContentResolver().openFileDescriptor(uri, "r");
			Bitmap bitmap = BitmapFactory.decodeFileDescriptor(parcelFD.getFileDescriptor(), null, options);
			parcelFD.close();
			return bitmap;
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * Turns clockwise by degrees; 0, a whole turn or the -1 of an unknown orientation returns the
	 * bitmap itself.
	 */
	public static Bitmap rotate(Bitmap bitmap, int degrees) {
		if (degrees <= 0 || degrees % 360 == 0) {
			return bitmap;
		}
		Matrix matrix = new Matrix();
		matrix.postRotate(degrees);
		return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
	}

	/**
	 * A new bitmap of the screen's size, whatever the source's size.
	 */
	public Bitmap scaleDown(Bitmap bitmap) {
		Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		new Canvas(result).drawBitmap(bitmap, null, new Rect(0, 0, width, height), new Paint(Paint.FILTER_BITMAP_FLAG));
		return result;
	}

	/**
	 * A box blur: each pixel becomes the mean of the pixels up to radius away, across then down.
	 */
	public Bitmap makeBlur(Bitmap bitmap, int radius) {
		int w = bitmap.getWidth();
		int h = bitmap.getHeight();
		int[] pixels = new int[w * h];
		bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
		blurLines(pixels, h, w, w, 1, radius);
		blurLines(pixels, w, h, 1, w, radius);
		return Bitmap.createBitmap(pixels, w, h, Bitmap.Config.ARGB_8888);
	}

	/**
	 * Blurs lines of length pixels: line l starts at l * lineStep, its pixels lie step apart. A
	 * running sum over the window keeps each line linear in its length.
	 */
	private static void blurLines(int[] pixels, int lines, int length, int lineStep, int step, int radius) {
		int[] line = new int[length];
		int[] sum = new int[4];
		for (int l = 0; l < lines; l++) {
			int start = l * lineStep;
			for (int i = 0; i < length; i++) {
				line[i] = pixels[start + i * step];
			}
			Arrays.fill(sum, 0);
			for (int i = 0; i <= Math.min(radius, length - 1); i++) {
				add(sum, line[i], 1);
			}
			for (int i = 0; i < length; i++) {
				int count = Math.min(length - 1, i + radius) - Math.max(0, i - radius) + 1;
				int color = 0;
				for (int c = 0; c < 4; c++) {
					color |= (sum[c] / count) << (24 - 8 * c);
				}
				pixels[start + i * step] = color;
				if (i - radius >= 0) {
					add(sum, line[i - radius], -1);
				}
				if (i + radius + 1 < length) {
					add(sum, line[i + radius + 1], 1);
				}
			}
		}
	}

	private static void add(int[] sum, int color, int sign) {
		for (int c = 0; c < 4; c++) {
			sum[c] += sign * ((color >>> (24 - 8 * c)) & 0xFF);
		}
	}

	/**
	 * A failed write throws, so the caller does not report it as saved.
	 */
	public void save(Bitmap bitmap, String path) throws IOException {
		File file = new File(path);
		file.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}
}
