/*
 * Draws a star-like outline at a point as one closed contour. Five flat outer tips on a circle of
 * radius size alternate with inner points at size × asteriskFactor, each placed one STAR_EDGE_GAP
 * step further round from theta. The two constructor factors set the inner radius ratio and,
 * through asteriskGap, how wide each tip is.
 */
package flask.app.polarclock.clockhand.impl;

import android.graphics.Path;

import flask.app.polarclock.clock.Clock;
import flask.app.polarclock.clockhand.ShapeClockHand;
import flask.app.polarclock.property.impl.AnimatingPaint;

public class AsteriskShapeClockHand extends ShapeClockHand {

    private static final float STAR_EDGE_GAP = RAD_36;

    /**
     * These defaults are replaced in the only constructor, so they never reach drawShape.
     */
    private float asteriskGap = 0.31415927f;
    private float asteriskFactor = 0.4f;
    private float asteriskFactor2 = 2f;
    private Path asterisk = new Path();

    public AsteriskShapeClockHand(
            int cx, int cy, int radius, int thickness,
            float factor, float factor2,
            AnimatingPaint paint, Clock clock
    )
    {
        super(cx, cy, radius, thickness, paint, clock);
        asteriskFactor = factor;
        asteriskFactor2 = factor2;
        // A tip's half-width is STAR_EDGE_GAP divided by factor2; with factor2 at 2, a tip spans
        // one full STAR_EDGE_GAP, half on each side of its centre. A factor2 of 0 gives an
        // infinite gap and non-finite coordinates.
        asteriskGap = STAR_EDGE_GAP / asteriskFactor2;
    }

    @Override
    protected void drawShape(float x, float y, float size, float theta) {
        asterisk.reset();
        float lr = size;
        // For example, size 20 with factor 0.4 puts the inner points 8 units from (x, y).
        float sr = size * asteriskFactor;

        asterisk.moveTo((float) Math.cos(theta - asteriskGap) * lr + x, (float) Math.sin(theta - asteriskGap) * lr + y);
        asterisk.lineTo((float) Math.cos(theta + asteriskGap) * lr + x, (float) Math.sin(theta + asteriskGap) * lr + y);
        theta += STAR_EDGE_GAP;

        asterisk.lineTo((float) Math.cos(theta) * sr + x, (float) Math.sin(theta) * sr + y);
        theta += STAR_EDGE_GAP;
        // lineTo instead of moveTo keeps the tips joined in a single outline, which close()
        // completes from the last inner point back to the first tip.
        asterisk.lineTo((float) Math.cos(theta - asteriskGap) * lr + x, (float) Math.sin(theta - asteriskGap) * lr + y);
        asterisk.lineTo((float) Math.cos(theta + asteriskGap) * lr + x, (float) Math.sin(theta + asteriskGap) * lr + y);
        theta += STAR_EDGE_GAP;

        asterisk.lineTo((float) Math.cos(theta) * sr + x, (float) Math.sin(theta) * sr + y);
        theta += STAR_EDGE_GAP;
        asterisk.lineTo((float) Math.cos(theta - asteriskGap) * lr + x, (float) Math.sin(theta - asteriskGap) * lr + y);
        asterisk.lineTo((float) Math.cos(theta + asteriskGap) * lr + x, (float) Math.sin(theta + asteriskGap) * lr + y);
        theta += STAR_EDGE_GAP;

        asterisk.lineTo((float) Math.cos(theta) * sr + x, (float) Math.sin(theta) * sr + y);
        theta += STAR_EDGE_GAP;
        asterisk.lineTo((float) Math.cos(theta - asteriskGap) * lr + x, (float) Math.sin(theta - asteriskGap) * lr + y);
        asterisk.lineTo((float) Math.cos(theta + asteriskGap) * lr + x, (float) Math.sin(theta + asteriskGap) * lr + y);
        theta += STAR_EDGE_GAP;

        asterisk.lineTo((float) Math.cos(theta) * sr + x, (float) Math.sin(theta) * sr + y);
        theta += STAR_EDGE_GAP;
        asterisk.lineTo((float) Math.cos(theta - asteriskGap) * lr + x, (float) Math.sin(theta - asteriskGap) * lr + y);
        asterisk.lineTo((float) Math.cos(theta + asteriskGap) * lr + x, (float) Math.sin(theta + asteriskGap) * lr + y);
        theta += STAR_EDGE_GAP;

        asterisk.lineTo((float) Math.cos(theta) * sr + x, (float) Math.sin(theta) * sr + y);
        asterisk.close();
        // Appended to the inherited path; the scratch asterisk is reset at the top of the next
        // call.
        path.addPath(asterisk);
    }
}
