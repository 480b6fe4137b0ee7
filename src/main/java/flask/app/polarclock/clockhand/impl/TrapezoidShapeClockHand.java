/*
 * Draws a four-cornered outline whose edge widths come from the inherited ring radius and
 * shapeGap. Two corners lie at distance w and two at distance v from the point, and the outline is
 * appended to the inherited path.
 */
package flask.app.polarclock.clockhand.impl;

import android.graphics.Path;

import flask.app.polarclock.clock.Clock;
import flask.app.polarclock.clockhand.ShapeClockHand;
import flask.app.polarclock.property.impl.AnimatingPaint;

public class TrapezoidShapeClockHand extends ShapeClockHand {
    private Path trapezoid = new Path();

    public TrapezoidShapeClockHand(int cx, int cy, int radius, int thickness, AnimatingPaint onTimePaint, Clock clock) {
        super(cx, cy, radius, thickness, onTimePaint, clock);
    }

    @Override
    protected void drawShape(float x1, float y1, float shapeRadius, float theta) {
        trapezoid.reset();
        // s, t: half widths of the inner and outer edges
        // w, v: distances from the center to the inner and outer corners
        final float s = (float) ((radius - shapeRadius) * Math.tan(shapeGap / 2.0f));
        final float t = (float) ((radius + shapeRadius) * Math.tan(shapeGap / 2.0f));
        final float w = (float) Math.sqrt(s * s + shapeRadius * shapeRadius);
        final float v = (float) Math.sqrt(t * t + shapeRadius * shapeRadius);
        // phi and psi are the angles from the axis through the point to the corners at distances w
        // and v.
        final float phi = (float) Math.atan2(s, shapeRadius);
        final float psi = (float) Math.atan2(t, shapeRadius);
        // Tracing the steps, the w corners land at theta+π±phi and the v corners at theta±psi.
        theta += (float) Math.PI + phi;
        moveTo(x1, y1, w, theta);
        theta += ((float) Math.PI - (psi + phi));
        lineTo(x1, y1, v, theta);
        // Example with radius 100, shapeRadius 10 and shapeGap 0.2: tan(0.1) ≈ 0.1003, so s ≈
        // 9.03, t ≈ 11.03, w ≈ 13.47 and v ≈ 14.89.
        theta += 2*psi;
        lineTo(x1, y1, v, theta);
        theta += ((float) Math.PI - (psi + phi));
        lineTo(x1, y1, w, theta);
        theta += 2*phi;
        // This fifth point, at theta+3π+phi, coincides with the first; no close() is called before
        // appending.
        lineTo(x1, y1, w, theta);
        path.addPath(trapezoid);
    }

    private void moveTo(float x1, float y1, float radius, float theta) {
        trapezoid.moveTo(x1 + radius * (float) Math.cos(theta), y1 + radius * (float) Math.sin(theta));
    }

    private void lineTo(float x1, float y1, float radius, float theta) {
        trapezoid.lineTo(x1 + radius * (float) Math.cos(theta), y1 + radius * (float) Math.sin(theta));
    }
}
