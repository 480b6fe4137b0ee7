/*
 * Draws a banded arc for a clock. update refreshes the clock, turns its percentage into a target
 * angle and advances the animation equation. render rebuilds a ring segment with rounded corners,
 * from the top at -90 degrees to the equation's current angle, around the centre kept by
 * updateBound. setAnimationEquation must run before update, render, reset or getCurrentDegree,
 * because the equation field starts null. The dimming methods pass through to the AnimatingPaint,
 * whose state also decides isOver.
 */
package flask.app.polarclock.clockhand.impl;

import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;

import flask.app.polarclock.clock.Clock;
import flask.app.polarclock.clockhand.ClockHand;
import flask.app.polarclock.equation.AnimationEquation;
import flask.app.polarclock.property.impl.AnimatingPaint;

public class ArcLineClockHand implements ClockHand {
    private int cx;
    private int cy;
    private int radius;
    private int thickness;
    /**
     * Clamped to thickness in the constructor, so a corner circle is never wider than the band's
     * half-width.
     */
    private int roundness;

    private float baseDegree = -90f;
    /**
     * Lower bound on the drawn end angle; recomputed by updateBound.
     */
    private float minimumDegree;

    private AnimationEquation equation;
    private AnimatingPaint paint;
    private Clock clock;

    private Path path;
    private RectF bound_lr;
    private RectF bound_sr;
    /**
     * Square of side 2 × roundness that drawRoundArc recentres on each corner circle in turn; it
     * is changed during every render.
     */
    private RectF roundBox;
    private long duration = 5000;

    public ArcLineClockHand(
            int cx, int cy, int radius, int thickness, int roundness,
            AnimatingPaint paint, Clock clock
    )
    {
        this.path = new Path();
        this.cx = cx;
        this.cy = cy;
        this.radius = radius;
        this.thickness = thickness;
        this.roundness = (roundness <= thickness) ? roundness: thickness;
        this.paint = paint;
        this.clock = clock;
        bound_lr = new RectF();
        bound_sr = new RectF();
        roundBox = new RectF(0, 0, this.roundness * 2, this.roundness * 2);

        // Passes doubled centre coordinates because updateBound halves width and height; for an
        // integer cx the round trip gives cx back exactly.
        updateBound(cx * 2, cy * 2);
    }

    @Override
    public void render(Canvas canvas) {
        path.reset();
        drawRoundArc(path, bound_sr, bound_lr, radius,
                baseDegree, getCurrentDegree(),
                roundness, thickness);
        path.close();
        canvas.drawPath(path, paint.paint);
    }

    @Override
    public void update() {
        // The target is in degrees, starting from -90, which is the top because canvas angles run
        // clockwise from 3 o'clock. A percentage of 0.25 gives 0. The clock is refreshed before
        // its percentage is read.
        clock.update();
        equation.setTargetValue(baseDegree + clock.getPercentage() * 360f);
        equation.update();
    }

    @Override
    public void updateBound(int width, int height) {
        cx = width / 2;
        cy = height / 2;
        // angle covered by both rounded ends, in degrees
        minimumDegree = roundness * 2f / radius / RAD + baseDegree;

        // Both squares are centred on (cx, cy) and the band between them is 2 × thickness wide, so
        // thickness is the ring's half-width; radius 100 and thickness 10 give edge circles of 110
        // and 90.
        bound_lr.set(cx - radius - thickness, cy - radius - thickness,
                cx + radius + thickness, cy + radius + thickness);
        bound_sr.set(cx - radius + thickness, cy - radius + thickness,
                cx + radius - thickness, cy + radius - thickness);
    }

    @Override
    public void setAnimationEquation(AnimationEquation equation) {
        this.equation = equation;
        // The first frame starts with a zero-length arc.
        this.equation.setInitValue(baseDegree);
    }

    @Override
    public void setInverted(boolean isInverted) {
    }

    @Override
    public void reset() {
        equation.reset();
    }

    @Override
    public void startDimmingAnimation() {
        paint.startAnimation(duration, -1);
    }

    @Override
    public void updateAnimation(long playTime) {
        paint.updatePaint(playTime);
    }

    @Override
    public void stopDimmingAnimation() {
        paint.startAnimation(duration, -1);
    }

    @Override
    public boolean isOver() { return paint.isOver(); }

    /**
     * Clamps the animated angle so the arc is always long enough to hold both rounded ends; any
     * equation value below minimumDegree, such as one near the -90 base, is replaced by
     * minimumDegree.
     */
    public float getCurrentDegree() { return Math.max(minimumDegree, equation.getCurrentValue()); }

    /**
     * Traces the band outline in four corner-plus-edge steps: outer start corner and outer edge,
     * outer end corner and end edge, inner end corner and inner edge, inner start corner and start
     * edge. Angles are in degrees and are multiplied by RAD for the trigonometry. roundBox is
     * sized from the roundness field, so round should match it for the corners to fit.
     */
    protected final Path drawRoundArc(
            Path path, RectF bound_sr, RectF bound_lr, float r, float start, float end,
            float round, float thickness
    )
    {
        if (round > thickness) { round = thickness; }

        // Distances from the centre to the corner-circle centres, chosen so a circle of radius
        // round touches the outer edge (r + thickness) or the inner edge (r − thickness); r 100,
        // thickness 10, round 4 give lr 106 and sr 94.
        float lr = r + thickness - round;
        float sr = r - thickness + round;
        // Angular offset that keeps a corner circle at distance lr tangent to the radial start or
        // end line, since its perpendicular distance lr·sin(offset) must equal round; sr must be
        // at least round (r ≥ thickness) or asin yields NaN.
        float lRoundPosTheta = (float) Math.asin(round / lr);
        float sRoundPosTheta = (float) Math.asin(round / sr);
        float lRoundAngle = lRoundPosTheta / RAD;
        float sRoundAngle = sRoundPosTheta / RAD;
        float startRad = start * RAD;
        float endRad = end * RAD;

        float lRoundPosCos = (float) Math.cos(startRad + lRoundPosTheta);
        float lRoundPosSin = (float) Math.sin(startRad + lRoundPosTheta);
        // This moveTo only recentres roundBox on the corner-circle centre and adds nothing to the
        // path. Because path was reset, the first arcTo starts the contour at its arc start, and
        // later arcTo calls join from the current point with a straight line.
        moveTo(roundBox, cx + lr * lRoundPosCos,cy + lr * lRoundPosSin);
        // Sweeps are written as target angle minus start angle; here that is 90 + lRoundAngle,
        // running clockwise from the start edge round to the outer edge.
        path.arcTo(roundBox, start - 90f, start + lRoundAngle - (start - 90f));
        // Outer edge arc, trimmed by the corner offset at both ends, so its sweep is end − start −
        // 2·lRoundAngle.
        path.arcTo(bound_lr, start + lRoundAngle, end - lRoundAngle - (start + lRoundAngle));

        lRoundPosCos = (float) Math.cos(endRad - lRoundPosTheta);
        lRoundPosSin = (float) Math.sin(endRad - lRoundPosTheta);
        moveTo(roundBox, cx + lr * lRoundPosCos,cy + lr * lRoundPosSin);
        path.arcTo(roundBox, end + lRoundAngle, 90f + end - (end + lRoundAngle));
        path.lineTo(cx + (float) Math.cos(endRad) * sr, cy + (float) Math.sin(endRad) * sr);

        lRoundPosCos = (float) Math.cos(endRad - sRoundPosTheta);
        lRoundPosSin = (float) Math.sin(endRad - sRoundPosTheta);
        moveTo(roundBox, cx + sr * lRoundPosCos,cy + sr * lRoundPosSin);
        path.arcTo(roundBox, end + sRoundAngle + 90f, 180f + end - (end + sRoundAngle + 90f));
        // Inner edge sweep is start − end + 2·sRoundAngle, which is negative whenever the arc is
        // longer than both corners, so it runs back toward start.
        path.arcTo(bound_sr, end - sRoundAngle, start + sRoundAngle - (end - sRoundAngle));

        lRoundPosCos = (float) Math.cos(startRad + sRoundPosTheta);
        lRoundPosSin = (float) Math.sin(startRad + sRoundPosTheta);
        moveTo(roundBox, cx + sr * lRoundPosCos,cy + sr * lRoundPosSin);
        path.arcTo(roundBox, start + sRoundAngle - 180f, start - 90f - (start + sRoundAngle - 180f));
        path.lineTo(cx + (float) Math.cos(startRad) * lr, cy + (float) Math.sin(startRad) * lr);

        return path;
    }

    /**
     * Recentres rect on (cx, cy) without changing its width or height; the parameters shadow the
     * cx and cy fields.
     */
    private void moveTo(RectF rect, float cx, float cy)
    {
        float halfOfWidth = rect.width() / 2;
        float halfOfHeight = rect.height() / 2;
        rect.set(cx - halfOfWidth, cy - halfOfHeight, cx + halfOfWidth, cy + halfOfHeight);
    }
}
