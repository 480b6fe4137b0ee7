/*
 * Draws a heart outline at a point as four quadratic curves, each spanning one RAD_90 step around
 * (x, y) from angle theta, with its control point halfway through the step.
 */
package flask.app.polarclock.clockhand.impl;

import android.graphics.Path;

import flask.app.polarclock.clock.Clock;
import flask.app.polarclock.clockhand.ShapeClockHand;
import flask.app.polarclock.property.impl.AnimatingPaint;

public class HeartShapeClockHand extends ShapeClockHand {

    private Path heart = new Path();

    public HeartShapeClockHand(
            int cx, int cy, int radius, int thickness,
            AnimatingPaint paint, Clock clock
    )
    { super(cx, cy, radius, thickness, paint, clock); }

    @Override
    protected void drawShape(float x, float y, float size, float theta) {
        heart.reset();
        // Scaled up before use, so size 10 gives a start radius of 5 and control points at 15 for
        // the first and last curves.
        size *= 1.5f;
        moveTo(x, y, size / 3f, theta);
        curveTo(x, y, size, size / 1.8f, theta + RAD_45, theta + RAD_90);
        theta += RAD_90;
        curveTo(x, y, size / 1.8f, size / 1.5f, theta + RAD_45, theta + RAD_90);
        theta += RAD_90;
        curveTo(x, y, size / 1.8f, size / 1.8f, theta + RAD_45, theta + RAD_90);
        theta += RAD_90;
        // The last curve ends at radius size/3, the start radius, at theta plus four RAD_90 steps;
        // close() then seals the outline.
        curveTo(x, y, size, size / 3f, theta + RAD_45, theta + RAD_90);
        heart.close();
        path.addPath(heart);
    }

    private void moveTo(float x, float y, float r, float theta)
    { heart.moveTo((float) Math.cos(theta) * r + x, (float) Math.sin(theta) * r + y); }

    /**
     * The control point (r1, theta1) and end point (r2, theta2) are given in polar form about (x,
     * y) and are converted to screen coordinates here.
     */
    private void curveTo(
            float x, float y,
            float r1, float r2,
            float theta1, float theta2
    )
    {
        heart.quadTo(
                (float) (r1 * Math.cos(theta1)) + x, (float) (r1 * Math.sin(theta1)) + y,
                (float) (r2 * Math.cos(theta2)) + x, (float) (r2 * Math.sin(theta2)) + y
        );
    }
}
