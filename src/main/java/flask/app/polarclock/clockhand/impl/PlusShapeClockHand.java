/*
 * Draws a star-like outline at a point as one closed contour. It is built like
 * AsteriskShapeClockHand but steps by PLUS_EDGE_GAP, with a fixed tip half-width and a fixed inner
 * ratio. Five flat tips on a circle of radius size alternate with inner points at half that
 * radius. The scratch path is rebuilt on each call and then appended to the inherited path.
 */
package flask.app.polarclock.clockhand.impl;

import android.graphics.Path;

import flask.app.polarclock.clock.Clock;
import flask.app.polarclock.clockhand.ShapeClockHand;
import flask.app.polarclock.property.impl.AnimatingPaint;

public class PlusShapeClockHand extends ShapeClockHand {

    /**
     * Half-width, in radians, of each outer tip on either side of its centre angle.
     */
    private static final float ASTERISK_GAP = 0.31415927f;
    private static final float PLUS_EDGE_GAP = RAD_45;

    private Path asterisk = new Path();

    public PlusShapeClockHand(
            int cx, int cy, int radius, int thickness,
            AnimatingPaint paint, Clock clock
    )
    { super(cx, cy, radius, thickness, paint, clock); }

    @Override
    protected void drawShape(float x, float y, float size, float theta) {
        asterisk.reset();
        float lr = size;
        // Inner points sit at half the outer radius; size 16 puts them 8 units from (x, y).
        float sr = size * 0.5f;

        asterisk.moveTo((float) Math.cos(theta - ASTERISK_GAP) * lr + x, (float) Math.sin(theta - ASTERISK_GAP) * lr + y);
        asterisk.lineTo((float) Math.cos(theta + ASTERISK_GAP) * lr + x, (float) Math.sin(theta + ASTERISK_GAP) * lr + y);
        // Each step advances theta by PLUS_EDGE_GAP, so tip centres fall at theta plus 0, 2, 4, 6
        // and 8 steps and inner points at the odd steps.
        theta += PLUS_EDGE_GAP;

        asterisk.lineTo((float) Math.cos(theta) * sr + x, (float) Math.sin(theta) * sr + y);
        theta += PLUS_EDGE_GAP;
        // lineTo keeps every tip on the same contour, which close() ends by joining the last inner
        // point to the first tip.
        asterisk.lineTo((float) Math.cos(theta - ASTERISK_GAP) * lr + x, (float) Math.sin(theta - ASTERISK_GAP) * lr + y);
        asterisk.lineTo((float) Math.cos(theta + ASTERISK_GAP) * lr + x, (float) Math.sin(theta + ASTERISK_GAP) * lr + y);
        theta += PLUS_EDGE_GAP;

        asterisk.lineTo((float) Math.cos(theta) * sr + x, (float) Math.sin(theta) * sr + y);
        theta += PLUS_EDGE_GAP;
        asterisk.lineTo((float) Math.cos(theta - ASTERISK_GAP) * lr + x, (float) Math.sin(theta - ASTERISK_GAP) * lr + y);
        asterisk.lineTo((float) Math.cos(theta + ASTERISK_GAP) * lr + x, (float) Math.sin(theta + ASTERISK_GAP) * lr + y);
        theta += PLUS_EDGE_GAP;

        asterisk.lineTo((float) Math.cos(theta) * sr + x, (float) Math.sin(theta) * sr + y);
        theta += PLUS_EDGE_GAP;
        asterisk.lineTo((float) Math.cos(theta - ASTERISK_GAP) * lr + x, (float) Math.sin(theta - ASTERISK_GAP) * lr + y);
        asterisk.lineTo((float) Math.cos(theta + ASTERISK_GAP) * lr + x, (float) Math.sin(theta + ASTERISK_GAP) * lr + y);
        theta += PLUS_EDGE_GAP;

        asterisk.lineTo((float) Math.cos(theta) * sr + x, (float) Math.sin(theta) * sr + y);
        asterisk.close();
        path.addPath(asterisk);
    }
}
