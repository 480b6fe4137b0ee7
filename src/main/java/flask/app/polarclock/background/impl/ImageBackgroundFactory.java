/*
 * Builds image backgrounds from either a bundled default drawable or a file path, chosen by which
 * constructor ran. It falls back to a black ColorBackground when no bitmap can be decoded.
 */
package flask.app.polarclock.background.impl;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;

import flask.app.polarclock.R;
import flask.app.polarclock.background.Background;
import flask.app.polarclock.background.BackgroundFactory;

public class ImageBackgroundFactory implements BackgroundFactory {
	private Resources resources;
	private String path;
	boolean performanceMode;
	public ImageBackgroundFactory(String path, boolean performanceMode) {
		this.path = path;
		this.performanceMode = performanceMode;
	}
	
	public ImageBackgroundFactory(Resources resources, boolean performanceMode) {
		this.resources = resources;
		this.performanceMode = performanceMode;
	}
	private Bitmap loadBitmap() {
		BitmapFactory.Options options = new BitmapFactory.Options();
		if (performanceMode) {
			// RGB_565 stores 2 bytes per pixel with no alpha, half the size of the default
			// ARGB_8888.
			options.inPreferredConfig = Bitmap.Config.RGB_565;
		}		
		
		// Resources take precedence: the path is used only when the path constructor left
		// resources null.
		return (resources != null)?BitmapFactory.decodeResource(resources, R.drawable.polarclock_default_background800, options):BitmapFactory.decodeFile(path, options);
	}

	@Override
	public Background create(int width, int height) {
		try {
			Bitmap bitmap = loadBitmap();
			if (bitmap != null) {
				return new ImageBackground(width, height, bitmap);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Reached when decoding returns null or throws an Exception.
		return new ColorBackground(width,height,Color.BLACK);
	}

}
