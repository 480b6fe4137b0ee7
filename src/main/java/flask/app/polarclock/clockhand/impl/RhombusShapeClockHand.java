/*
 * Draws a four-sided outline at a point whose corners lie on a circle of radius size around (x,
 * y), starting at angle theta and advancing one RAD_90 step per corner.
 */
package flask.app.polarclock.clockhand.impl;

import android.graphics.Path;

import flask.app.polarclock.clock.Clock;
import flask.app.polarclock.clockhand.ShapeClockHand;
import flask.app.polarclock.property.impl.AnimatingPaint;

public class RhombusShapeClockHand extends ShapeClockHand {

    private Path rhombus = new Path();

    public RhombusShapeClockHand(
            int cx, int cy, int radius, int thickness,
            AnimatingPaint paint, Clock clock
    ) { super(cx, cy, radius, thickness, paint, clock); }

    @Override
    protected void drawShape(float x, float y, float size, float theta) {
        rhombus.reset();
        moveTo(x, y, size, theta);
        // theta += RAD_90 inside the argument updates theta before the call, so the first lineTo
        // lands one step past the starting corner and the fourth lands at theta plus four steps.
        lineTo(x, y, size, theta += RAD_90);
        lineTo(x, y, size, theta += RAD_90);
        lineTo(x, y, size, theta += RAD_90);
        lineTo(x, y, size, theta += RAD_90);
        path.addPath(rhombus);
    }

    /**
     * Polar-to-screen helper; size 10 puts each corner 10 units from (x, y).
     */
    private void moveTo(float x, float y, float r, float theta)
    { rhombus.moveTo((float) Math.cos(theta) * r + x, (float) Math.sin(theta) * r + y); }

    private void lineTo(float x, float y, float r, float theta)
    { rhombus.lineTo((float) Math.cos(theta) * r + x, (float) Math.sin(theta) * r + y); }
}
