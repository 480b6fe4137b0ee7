/*
 * Draws a shield outline around a point by stepping an angle from theta and placing each corner at
 * one of three distances, then appends the closed outline to the inherited path.
 */
package flask.app.polarclock.clockhand.impl;

import android.graphics.Path;

import flask.app.polarclock.clock.Clock;
import flask.app.polarclock.clockhand.ShapeClockHand;
import flask.app.polarclock.property.impl.AnimatingPaint;

public class ShieldShapeClockHand extends ShapeClockHand {

    private Path shield = new Path();

    public ShieldShapeClockHand(int cx, int cy, int radius, int thickness, AnimatingPaint onTimePaint, Clock clock) {
        super(cx, cy, radius, thickness, onTimePaint, clock);
    }

    @Override
    protected void drawShape(float x1, float y1, float shapeRadius, float theta) {
        shield.reset();
        // Distances used are half, full and two thirds of edgeRadius; for shapeRadius 10,
        // edgeRadius is 15 and corners sit at 7.5, 15, 7.5, 10, 7.5, 15, 7.5.
        float edgeRadius = shapeRadius * 1.5f;
        moveTo(x1, y1, edgeRadius / 2.0f, theta);
        theta += (float) (Math.PI / 4.0f);
        lineTo(x1, y1, edgeRadius, theta);
        theta += (float) (Math.PI / 4.0f);
        lineTo(x1, y1, edgeRadius / 2.0f, theta);
        theta += (float) (Math.PI / 2.0f);
        lineTo(x1, y1, edgeRadius / 1.5f, theta);
        theta += (float) (Math.PI / 2.0f);
        lineTo(x1, y1, edgeRadius / 2.0f, theta);
        theta += (float) (Math.PI / 4.0f);
        lineTo(x1, y1, edgeRadius, theta);
        // The angle here is theta plus 360 degrees at half edgeRadius, which lands on the starting
        // point.
        lineTo(x1, y1, edgeRadius / 2.0f, theta + (float) (Math.PI / 4.0f));
        shield.close();
        path.addPath(shield);
    }

    /**
     * Converts a polar offset (radius, theta) around (x1, y1) into a canvas point.
     */
    private void moveTo(float x1, float y1, float radius, float theta) {
        shield.moveTo(x1 + radius * (float) Math.cos(theta), y1 + radius * (float) Math.sin(theta));
    }

    private void lineTo(float x1, float y1, float radius, float theta) {
        shield.lineTo(x1 + radius * (float) Math.cos(theta), y1 + radius * (float) Math.sin(theta));
    }
}
