/*
 * Stretches one bitmap over a rect of the screen size and owns that bitmap, recycling it on
 * release.
 */
package flask.app.polarclock.background.impl;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;

import flask.app.polarclock.background.Background;

public class ImageBackground implements Background {

	private Bitmap image = null;
	private Rect screenRect;

	public ImageBackground(int width, int height, Bitmap bitmap) {
		this.image = bitmap;
		screenRect = new Rect(0, 0, width, height);
	}

	@Override
	public void render(Canvas canvas) {
		// A missing or already released bitmap falls back to black, so render stays callable after
		// release.
		if (image == null || image.isRecycled()) {
			canvas.drawColor(Color.BLACK);
		} else {
			// A null source rect draws the whole bitmap scaled into screenRect, without keeping
			// its aspect ratio.
			canvas.drawBitmap(image, null, screenRect, null);
		}
	}

	@Override
	public void setOrientation(int degree) {
	}

	@Override
	public void updateBound(int width, int height) {
		screenRect.set(0, 0, width, height);
	}

	@Override
	public void release() {
		if (image != null) {
			image.recycle();
		}
	}
}
