/*
 * Center-text factory whose paints can be swapped after construction; setPaints keeps only entries
 * 3 to 5 of the six-paint array, the three sized text paints built by PolarClockThumbnailMaker.
 */
package flask.app.polarclock.activity.fragment;

import android.graphics.Paint;

import flask.app.polarclock.centertext.impl.CenterTextFactory;
import flask.app.polarclock.clock.impl.ClockFactory;

class SimpleCenterTextFactory extends CenterTextFactory {
    public SimpleCenterTextFactory(CenterTextType type, Paint[] paints, ClockFactory clockFactory) {
        super(type, paints, clockFactory);
    }
    public void setPaints(Paint[] paints) {
        this.paints = new Paint[] {
            paints[3],paints[4],paints[5]
        };
    }
}
