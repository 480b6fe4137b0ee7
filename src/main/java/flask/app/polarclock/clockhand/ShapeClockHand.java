/*
 * Draws one ring of evenly spaced shapes around a centre point, showing more of them as the
 * clock's fraction grows. update feeds the clock's percentage into the main equation, turns that
 * progress into a shape count, then steps one equation per shape. render adds each visible shape
 * to a single Path through the subclass's drawShape and paints it once. setAnimationEquation and
 * setShapeAnimationEquation must both be called before update, render or reset.
 */
package flask.app.polarclock.clockhand;

import android.graphics.Canvas;
import android.graphics.Path;

import flask.app.polarclock.clock.Clock;
import flask.app.polarclock.equation.AnimationEquation;
import flask.app.polarclock.property.impl.AnimatingPaint;

public abstract class ShapeClockHand implements ClockHand {
    private final static String TAG = "ShapeClockHand";

    // X, Y는 UI_Toolkit의 좌표계와 같음.
    protected int thickness;

    /**
     * This is the angle between neighbouring shapes, 2π divided by the shape count; 12 shapes sit
     * π/6 apart.
     */
    protected float shapeGap;
    protected int radius;
    /**
     * Minus 90 degrees puts the first shape at the top, since angle 0 points to 3 o'clock.
     */
    protected float baseDegree = -RAD_90;
    // Lookup tables
    protected float[] cosTable, sinTable;
    // Position
    protected int cx, cy;
    protected float stdSize;
    protected AnimatingPaint paint;
    protected boolean isInverted;
    protected int totalCount;
    protected Path path;
    protected float phase;
    // Properties
    protected float scale = 1.0F;
    protected boolean emission = true;//True : EMIT from Center, False : Ripple from outside

    // Components
    protected Clock clock;
    protected AnimationEquation equation;
    protected AnimationEquation[] equations;

    protected long duration = 5000L;

    public ShapeClockHand(int cx, int cy, int r, int thickness, AnimatingPaint paint, Clock clock) {
        path = new Path();
        this.cx = cx; this.cy = cy;
        this.radius = r; this.thickness = thickness; this.paint = paint; this.clock = clock;

        // Initialize calculable fields
        totalCount = calcTotalCount();

        shapeGap = (float) (Math.PI * 2 / totalCount);
        // isInverted is still false during construction, so phase starts at +RAD_90; setInverted
        // works it out again.
        phase = (isInverted ? -1 : 1) * RAD_90;
        // With thickness 20 and radius 100 this is 0.2, so a shape whose progress reaches the
        // radius is drawn at size 20 times scale.
        stdSize = (float) thickness / radius;

        makeRadianTable();
    }

    @Override
    public void startDimmingAnimation() {
        paint.startAnimation(duration, -1);
    }

    @Override
    public void updateAnimation(long elapsed) {
        paint.updatePaint(elapsed);
    }

    @Override
    public void stopDimmingAnimation() {
        paint.startAnimation(duration, -1);
    }

    @Override
    public boolean isOver() {
        return paint.isOver();
    }

    protected void makeRadianTable() {
        cosTable = new float[totalCount];
        sinTable = new float[totalCount];

        float theta = baseDegree;
        for (int i = 0; i < totalCount; i++ , theta += shapeGap) {
            cosTable[i] = (float) Math.cos(theta);
            sinTable[i] = (float) Math.sin(theta);
        }
    }

    /**
     * Draws the shapes along the orbit in order, stopping at the first one
     * whose animated value is still below 1.
     *
     * @param canvas for drawing
     */
    @Override
    public void render(Canvas canvas) {
        final int length = totalCount;

        path.reset();

        float ti;
        float r = radius;
        for (int i = 0; i < length; i++) {
            float progress = equations[i].getCurrentValue();

            // Shapes grow toward the radius or shrink toward 0; because of the break, the first
            // shape still below 1 hides every shape after it.
            if (progress >= 1f) {
                ti = shapeGap * i - phase;
                // With emission on, the distance from the centre is the animated progress, so
                // shapes travel outward; otherwise they sit on the radius.
                if (emission)
                    r = progress;
                drawShape(cx + cosTable[i] * r, cy + sinTable[i] * r, stdSize * progress * scale, ti);
            } else break;
        }
        path.close();

        canvas.drawPath(path, paint.paint);
    }

    protected abstract void drawShape(float cx, float cy, float size, float i);

    @Override
    public void update() {
        // The clock is refreshed first so the target is the current fraction, and the count is
        // resolved before the per-shape equations step, so new targets take effect in the same
        // frame.
        clock.update();

        equation.setTargetValue(clock.getPercentage());
        equation.update();

        resolveCurrentShapeCount();

        for (AnimationEquation e : equations) {
            e.update();
        }
    }

    /**
     * Controls count value by changing each shape target as 'radius' or '0'
     */
    protected void resolveCurrentShapeCount() {
        float progress = equation.getCurrentValue();
        // With 60 shapes, progress 0.25 shows 15 and 0.26 gives ceil(15.6) = 16; the min keeps any
        // progress above 1 within the array.
        int c = (int) Math.ceil(totalCount * progress);
        c = Math.min(totalCount, c);

        int i = 0;
        for (; i < c; i++) {
            equations[i].setTargetValue(radius);
        }
        for (; i < totalCount; i++) {
            equations[i].setTargetValue(0);
        }
    }

    protected int calcTotalCount() {
        // Fewer shapes fit as thickness grows relative to radius; the result is rounded to the
        // nearest whole number and held at 1 or more, which also covers a ratio above 1, where
        // asin gives NaN.
        return Math.max(1, (int) (3.0630528372500483 / Math.asin(thickness / (float) radius) + 0.5));
    }

    @Override
    public void updateBound(int width, int height) {
        this.cx = width / 2;
        this.cy = height / 2;
    }

    @Override
    public void setAnimationEquation(AnimationEquation equation) {
        this.equation = equation;
    }

    public void setShapeAnimationEquation(AnimationEquation shapeEquation) {
        // Each shape gets its own clone so it animates on its own; calling this again replaces
        // them all and drops their progress.
        equations = new AnimationEquation[totalCount];
        for (int i = 0; i < totalCount; i++) {
            equations[i] = shapeEquation.clone();
        }
    }

    @Override
    public void setInverted(boolean isInverted) {
        this.isInverted = isInverted;
        phase = (isInverted ? -1 : 1) * RAD_90;
    }

    public void setEmission(boolean emission) {
        this.emission = emission;
    }

    public void setShapeScale(float scale) {
        // Keeps the scale between 0.1 and 4, so 10 becomes 4.
        this.scale = (float) Math.min(Math.max(0.1,scale), 4);
    }

    @Override
    public void reset() {
        for (int i = 0; i < totalCount; i++) {
            equations[i].reset();
        }
    }
}
