/*
 * Holds one clock's background, array of hands and center text, and passes update, bound, reset
 * and render calls on to them. Rendering draws the background first, then shifts the canvas by the
 * optional offset, draws the hands and then the text, and shifts back. The background, hands and
 * center text must all be set before these calls, because the calls use them directly.
 */
package flask.app.polarclock;

import android.graphics.Canvas;

import flask.app.polarclock.background.Background;
import flask.app.polarclock.centertext.CenterText;
import flask.app.polarclock.clockhand.ClockHand;
import flask.app.polarclock.property.ClockOffset;

public class PolarClock {

	private CenterText centerText;
	private Background background;
	private ClockHand[] clockHands;
	private ClockOffset offset;
	private int orientation;

	public void refreshClocks() {
		for (ClockHand c : clockHands) {
			c.update();
		}
	}

	public void updateTime() {
		centerText.update();
	}

	public void render(Canvas canvas) {
		background.render(canvas);
		// A null offset, or one that reports none, skips both translations.
		if (offset == null || offset.isNone()) {
			renderClockContents(canvas);
		} else {
			canvas.translate(offset.x(), offset.y());
			renderClockContents(canvas);
			// Translating by the negated offset puts the canvas back, so drawing done after this
			// call is not shifted.
			canvas.translate(-offset.x(), -offset.y());
		}
	}

	private void renderClockContents(Canvas canvas) {
		for (ClockHand c : clockHands) {
			c.render(canvas);
		}
		centerText.render(canvas);
	}

	public void resetClockHand() {
		for (ClockHand c : clockHands) {
			c.reset();
		}
	}

	public void updateBounds(int width, int height) {
		for (ClockHand c : clockHands) {
			c.updateBound(width, height);
		}
		centerText.updateBound(width, height);
		background.updateBound(width, height);
	}

	public void startDimmingAnimation(int direction) {

	}

	public void recycle() {
		if (background != null) {
			background.release();
		}
	}

	public void setBackground(Background background) {
		this.background = background;
	}


	public void setClockHands(ClockHand[] clockHands) {
		this.clockHands = clockHands;
	}

	public void setCenterText(CenterText centerText) {
		this.centerText = centerText;
	}

	/**
	 * Also passes the orientation to the background, so setBackground must be called before this.
	 */
	public void setOrientation(int orientation) {
		this.orientation = orientation;
		background.setOrientation(orientation);
	}


	public int getOrientation() {
		return orientation;
	}

	public void setClockOffset(ClockOffset clockOffset) {
		this.offset = clockOffset;
	}

}
