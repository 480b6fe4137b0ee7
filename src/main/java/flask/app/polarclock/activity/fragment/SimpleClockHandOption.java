/*
 * Clock-hand option whose paint array can be replaced after construction, letting
 * PolarClockThumbnailMaker recolor the hands in place; setPaints stores the given array reference.
 */
package flask.app.polarclock.activity.fragment;

import android.graphics.Paint;

import flask.app.polarclock.clockhand.ClockHandOption;
import flask.app.polarclock.clockhand.Thickness;

class SimpleClockHandOption extends ClockHandOption {
    public SimpleClockHandOption(int w, int h, int radius, int gap, Thickness thickness, Paint[] paints) {
        super(w, h, radius, gap, thickness, paints);
    }
    public void setPaints(Paint[] paints) {
        this.paints = paints;
    }
}
