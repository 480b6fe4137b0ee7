/*
 * Fills the whole canvas with one fixed color. The size passed in is not kept, since drawColor
 * covers the full clip, so the size, orientation and release callbacks have nothing to do.
 */
package flask.app.polarclock.background.impl;

import android.graphics.Canvas;

import flask.app.polarclock.background.Background;

public class ColorBackground implements Background {

	private int color;
	
	public ColorBackground(int width, int height, int color) {
		this.color = color;
	}
	
	@Override
	public void render(Canvas canvas) {
		canvas.drawColor(this.color);
	}

	@Override
	public void setOrientation(int degree) {
		// NO-OP
	}

	@Override
	public void release() {
		//NO-OP
	}

	@Override
	public void updateBound(int width, int height) {
		// NO-OP
	}

}
