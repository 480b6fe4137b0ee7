/*
 * Holds the canvas size, the middle-orbit radius, the gap, the per-orbit thickness and the
 * per-orbit paints that clock hands are built from. It also works out the centre and the radius of
 * each of three orbits.
 */
package flask.app.polarclock.clockhand;

import android.graphics.Paint;

import flask.app.polarclock.property.impl.AnimatingPaint;

/**
 * Immutable data container class for ClockHand class.
 * Holds pre calculated variables, passes them to each creating clock hand.
 *
 */
public class ClockHandOption {
	protected int width, height, radius, gap;
	protected Thickness thickness;
	protected Paint[] paints;

	public ClockHandOption(int width, int height, int radius, int gap, Thickness thickness, Paint[] paints) {
		this.width = width;
		this.height = height;
		this.radius = radius;
		this.gap = gap;
		this.thickness = thickness;
		this.paints = paints;
	}

	public int getWidth() {
		return width;
	}

	public int getHeight() {
		return height;
	}

	public int getCX() {
		return width / 2;
	}

	public int getCY() {
		return height / 2;
	}

	/**
	 * Orbit 0 sits inside the middle ring and orbit 2 outside it, each moved by both thicknesses
	 * plus the gap; radius 100, thicknesses 10/20/30 and gap 5 give 65 and 155, and any other
	 * orbit gets 100.
	 */
	public int getRadius(int orbit) {
		int radius_ = 0;
		if (orbit == 0) {
			radius_ -= (thickness.getThickness(0) + thickness.getThickness(1) + gap);
		} else if (orbit == 2) {
			radius_ += (thickness.getThickness(1) + thickness.getThickness(2) + gap);
		}
		return radius + radius_;
	}

	public int getGap() {
		return gap;
	}

	public int getThickness(int orbit) {
		return thickness.getThickness(orbit);
	}

	public AnimatingPaint getPaint(int orbit) {
		return new AnimatingPaint(paints[orbit].getColor(), 0,
				paints[orbit].getStyle(), paints[orbit].getStyle());
	}
	
}
