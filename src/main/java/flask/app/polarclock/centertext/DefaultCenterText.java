/*
 * Gives text layouts three centred paints, a centre point (cx, cy) and an array of clocks.
 * Subclasses name the calendar fields they need, and createClocks asks the factory for one clock
 * per field. Each subclass constructor should call assignPaints and createClocks before update,
 * since update and render read both.
 */
package flask.app.polarclock.centertext;

import android.graphics.Paint;

import flask.app.polarclock.clock.Clock;
import flask.app.polarclock.clock.impl.ClockFactory;

public abstract class DefaultCenterText extends CenterText {

    protected Paint big;
    protected Paint medium;
    protected Paint small;
    protected Clock[] clocks;
    protected int cx;
    protected int cy;

    public DefaultCenterText(int w, int h) {
        // Sets cx and cy before any subclass constructor body runs.
        updateBound(w, h);
    }

    /**
     * Needs at least three paints: index 0 is big, 1 medium, 2 small. Centre alignment is set on
     * the paint objects themselves, so every x passed to drawText is the middle of the text.
     */
    protected void assignPaints(Paint[] paints) {
        this.big = paints[0];
        this.medium = paints[1];
        this.small = paints[2];
        this.big.setTextAlign(Paint.Align.CENTER);
        this.medium.setTextAlign(Paint.Align.CENTER);
        this.small.setTextAlign(Paint.Align.CENTER);
    }

    protected void createClocks(ClockFactory factory) {
        // The subclass's field table must already be filled, since its count and entries are read
        // here.
        this.clocks = new Clock[clockFieldsCount()];
        for (int i = 0; i < this.clocks.length; i++) {
            this.clocks[i] = factory.getClock(getClockField(i));
        }
    }

    protected abstract int getClockField(int i);

    protected abstract int clockFieldsCount();

    /**
     * Requires createClocks to have run first, because clocks is null until then.
     */
    protected void updateClocks() {
        for (Clock c : this.clocks) {
            c.update();
        }
    }

    @Override
    public void updateBound(int w, int h) {
        // Integer division, so a width of 1081 gives cx 540.
        this.cx = w / 2;
        this.cy = h / 2;
    }

}
