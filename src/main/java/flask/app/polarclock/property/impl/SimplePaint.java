package flask.app.polarclock.property.impl;

import android.graphics.Paint;

/**
 * Holds the anti-aliased Paint that a clock hand draws with.
 */
public class SimplePaint {

    public Paint paint;

    public SimplePaint(int color) {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(color);
    }
}
