/*
 * Draws an equilateral triangle around a point, with corners at equal distance shapeRadius, and
 * appends it to the inherited path.
 */
package flask.app.polarclock.clockhand.impl;

import android.graphics.Path;

import flask.app.polarclock.clock.Clock;
import flask.app.polarclock.clockhand.ShapeClockHand;
import flask.app.polarclock.property.impl.AnimatingPaint;

public class TriangleShapeClockHand extends ShapeClockHand {

    /**
     * 2π/3, i.e. 120 degrees between corners.
     */
    private static final float TRIANGLE_EDGE_GAP = (float) (Math.PI / 3.0f * 2.f);

    private Path triangle = new Path();

    public TriangleShapeClockHand(int cx, int cy, int radius, int thickness, AnimatingPaint onTimePaint, Clock clock) {
        super(cx, cy, radius, thickness, onTimePaint, clock);
    }

    @Override
    protected void drawShape(float x1, float y1, float shapeRadius, float theta) {
        // first corner lies in the direction of theta, the others follow 120 degrees apart
        float currentEdgGap = 0.0f;
        triangle.reset();
        triangle.moveTo(x1 + shapeRadius * (float) Math.cos(theta),
                y1 + shapeRadius * (float) Math.sin(theta));
        currentEdgGap += TRIANGLE_EDGE_GAP;
        triangle.lineTo(x1 + shapeRadius * (float) Math.cos(theta + currentEdgGap),
                y1 + shapeRadius * (float) Math.sin(theta + currentEdgGap));
        currentEdgGap += TRIANGLE_EDGE_GAP;
        triangle.lineTo(x1 + shapeRadius * (float) Math.cos(theta + currentEdgGap),
                y1 + shapeRadius * (float) Math.sin(theta + currentEdgGap));
        currentEdgGap += TRIANGLE_EDGE_GAP;
        // This fourth point, at theta plus 360 degrees, coincides with the first, so close() adds
        // no visible edge.
        triangle.lineTo(x1 + shapeRadius * (float) Math.cos(theta + currentEdgGap),
                y1 + shapeRadius * (float) Math.sin(theta + currentEdgGap));
        triangle.close();
        // The local path is reset each call, so only this triangle is appended.
        path.addPath(triangle);
    }
}
