/*
 * Draws a star-like outline around a point by placing corners at fixed angle steps from theta,
 * alternating between two distances, and appends the closed outline to the inherited path.
 */
package flask.app.polarclock.clockhand.impl;

import android.graphics.Path;

import flask.app.polarclock.clock.Clock;
import flask.app.polarclock.clockhand.ShapeClockHand;
import flask.app.polarclock.property.impl.AnimatingPaint;

public class StarShapeClockHand extends ShapeClockHand {

    /**
     * 2π/5, i.e. 72 degrees between consecutive points.
     */
    private static final float STAR_EDGE_GAP = (float) (Math.PI / 5.0f * 2.f);

    private Path star = new Path();

    public StarShapeClockHand(int cx, int cy, int radius, int thickness, AnimatingPaint onTimePaint, Clock clock) {
        super(cx, cy, radius, thickness, onTimePaint, clock);
    }

    // p: outer radius, q: inner radius; the points alternate between them
    @Override
    protected void drawShape(float x1, float y1, float shapeRadius, float theta) {
        // Running angle offset added to theta for each next point.
        float currentEdgGap = 0.0f;
        float p = shapeRadius;
        // The inner distance is 60 percent of the outer; shapeRadius 10 gives p = 10 and q = 6.
        float q = shapeRadius * 0.6f;
        star.reset();
        star.moveTo(x1 + p * (float) Math.cos(theta),
                y1 + p * (float) Math.sin(theta));
        currentEdgGap += STAR_EDGE_GAP;
        // Eleven points sit at theta plus 0, 72, 144 and onward to 720 degrees, so the angle wraps
        // after five steps. Points six to ten revisit the five directions of points one to five
        // with p and q swapped, and point eleven lands on the start.
        star.lineTo(x1 + q * (float) Math.cos(theta + currentEdgGap),
                y1 + q * (float) Math.sin(theta + currentEdgGap));
        currentEdgGap += STAR_EDGE_GAP;
        star.lineTo(x1 + p * (float) Math.cos(theta + currentEdgGap),
                y1 + p * (float) Math.sin(theta + currentEdgGap));
        currentEdgGap += STAR_EDGE_GAP;
        star.lineTo(x1 + q * (float) Math.cos(theta + currentEdgGap),
                y1 + q * (float) Math.sin(theta + currentEdgGap));
        currentEdgGap += STAR_EDGE_GAP;
        star.lineTo(x1 + p * (float) Math.cos(theta + currentEdgGap),
                y1 + p * (float) Math.sin(theta + currentEdgGap));
        currentEdgGap += STAR_EDGE_GAP;
        star.lineTo(x1 + q * (float) Math.cos(theta + currentEdgGap),
                y1 + q * (float) Math.sin(theta + currentEdgGap));
        currentEdgGap += STAR_EDGE_GAP;
        star.lineTo(x1 + p * (float) Math.cos(theta + currentEdgGap),
                y1 + p * (float) Math.sin(theta + currentEdgGap));
        currentEdgGap += STAR_EDGE_GAP;
        star.lineTo(x1 + q * (float) Math.cos(theta + currentEdgGap),
                y1 + q * (float) Math.sin(theta + currentEdgGap));
        currentEdgGap += STAR_EDGE_GAP;
        star.lineTo(x1 + p * (float) Math.cos(theta + currentEdgGap),
                y1 + p * (float) Math.sin(theta + currentEdgGap));
        currentEdgGap += STAR_EDGE_GAP;
        star.lineTo(x1 + q * (float) Math.cos(theta + currentEdgGap),
                y1 + q * (float) Math.sin(theta + currentEdgGap));
        currentEdgGap += STAR_EDGE_GAP;
        star.lineTo(x1 + p * (float) Math.cos(theta + currentEdgGap),
                y1 + p * (float) Math.sin(theta + currentEdgGap));
        // The local path is reset at the top of each call, so each call appends exactly one fresh
        // outline to the shared path.
        star.close();
        path.addPath(star);
    }
}
