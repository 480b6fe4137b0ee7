/*
 * Draws a circle of radius size centred on the hand position, added clockwise to the inherited
 * path; theta is ignored, so rotation changes nothing.
 */
package flask.app.polarclock.clockhand.impl;

import android.graphics.Path;

import flask.app.polarclock.clock.Clock;
import flask.app.polarclock.clockhand.ShapeClockHand;
import flask.app.polarclock.property.impl.AnimatingPaint;

public class CircleShapeClockHand extends ShapeClockHand {

    public CircleShapeClockHand(
            int cx, int cy, int radius, int thickness,
            AnimatingPaint paint, Clock clock
    )
    { super(cx, cy, radius, thickness, paint, clock); }

    @Override
    protected void drawShape(float x, float y, float size, float theta)
    { path.addCircle(x, y, size, Path.Direction.CW); }
}
