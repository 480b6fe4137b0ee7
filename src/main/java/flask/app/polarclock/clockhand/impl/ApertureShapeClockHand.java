/*
 * Draws a five-bladed marker at a point. drawShape shifts the angle by BASE and hands off to
 * addAsterisk, which rebuilds a private scratch Path and appends it to the inherited path. Each
 * blade is a short chord on a circle of radius size, followed by a spoke to a point at half that
 * radius. Chords and inner points alternate at every STAR_EDGE_GAP step around (x, y).
 */
package flask.app.polarclock.clockhand.impl;

import android.graphics.Path;

import flask.app.polarclock.clock.Clock;
import flask.app.polarclock.clockhand.ShapeClockHand;
import flask.app.polarclock.property.impl.AnimatingPaint;

public class ApertureShapeClockHand extends ShapeClockHand {

    /**
     * Half-width, in radians, of each outer chord on either side of its centre angle.
     */
    private static final float ASTERISK_GAP = 0.31415927f;
    private static final float STAR_EDGE_GAP = RAD_36;
    /**
     * Equal to minus ASTERISK_GAP, so the first chord runs from theta minus two gaps up to theta
     * itself instead of being centred on theta.
     */
    private static final float BASE = -0.31415927f;

    /**
     * Scratch path reused on every call; it is reset before each build and only copied into the
     * inherited path at the end.
     */
    private Path asterisk = new Path();

    public ApertureShapeClockHand(
            int cx, int cy, int radius, int thickness,
            AnimatingPaint paint, Clock clock
    )
    { super(cx, cy, radius, thickness, paint, clock); }

    @Override
    protected void drawShape(float x, float y, float size, float theta)
    { addAsterisk(path, x, y, size, BASE + theta); }

    private void addAsterisk(Path path, float x, float y, float size, float theta)
    {
        asterisk.reset();
        float lr = size;
        float sr = size * 0.5f;

        asterisk.moveTo((float) Math.cos(theta - ASTERISK_GAP) * lr + x, (float) Math.sin(theta - ASTERISK_GAP) * lr + y);
        asterisk.lineTo((float) Math.cos(theta + ASTERISK_GAP) * lr + x, (float) Math.sin(theta + ASTERISK_GAP) * lr + y);
        theta += STAR_EDGE_GAP;

        // Inner point at half radius, one STAR_EDGE_GAP past the chord centre; for example, size
        // 12 puts it 6 units from (x, y).
        asterisk.lineTo((float) Math.cos(theta) * sr + x, (float) Math.sin(theta) * sr + y);
        theta += STAR_EDGE_GAP;
        // moveTo rather than lineTo starts a new contour, so each blade is a separate
        // chord-plus-spoke piece not joined to the previous inner point; close() at the end acts
        // only on the last contour.
        asterisk.moveTo((float) Math.cos(theta - ASTERISK_GAP) * lr + x, (float) Math.sin(theta - ASTERISK_GAP) * lr + y);
        asterisk.lineTo((float) Math.cos(theta + ASTERISK_GAP) * lr + x, (float) Math.sin(theta + ASTERISK_GAP) * lr + y);
        theta += STAR_EDGE_GAP;

        asterisk.lineTo((float) Math.cos(theta) * sr + x, (float) Math.sin(theta) * sr + y);
        theta += STAR_EDGE_GAP;
        asterisk.moveTo((float) Math.cos(theta - ASTERISK_GAP) * lr + x, (float) Math.sin(theta - ASTERISK_GAP) * lr + y);
        asterisk.lineTo((float) Math.cos(theta + ASTERISK_GAP) * lr + x, (float) Math.sin(theta + ASTERISK_GAP) * lr + y);
        theta += STAR_EDGE_GAP;

        asterisk.lineTo((float) Math.cos(theta) * sr + x, (float) Math.sin(theta) * sr + y);
        theta += STAR_EDGE_GAP;
        asterisk.moveTo((float) Math.cos(theta - ASTERISK_GAP) * lr + x, (float) Math.sin(theta - ASTERISK_GAP) * lr + y);
        asterisk.lineTo((float) Math.cos(theta + ASTERISK_GAP) * lr + x, (float) Math.sin(theta + ASTERISK_GAP) * lr + y);
        theta += STAR_EDGE_GAP;

        asterisk.lineTo((float) Math.cos(theta) * sr + x, (float) Math.sin(theta) * sr + y);
        theta += STAR_EDGE_GAP;
        asterisk.moveTo((float) Math.cos(theta - ASTERISK_GAP) * lr + x, (float) Math.sin(theta - ASTERISK_GAP) * lr + y);
        asterisk.lineTo((float) Math.cos(theta + ASTERISK_GAP) * lr + x, (float) Math.sin(theta + ASTERISK_GAP) * lr + y);
        theta += STAR_EDGE_GAP;

        asterisk.lineTo((float) Math.cos(theta) * sr + x, (float) Math.sin(theta) * sr + y);
        asterisk.close();
        // Appends rather than replaces, so whatever the inherited path already holds is kept.
        path.addPath(asterisk);
    }
}
