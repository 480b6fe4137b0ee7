/*
 * Paint whose color moves between two end colors in steps driven by the caller. startAnimation
 * arms it, each updatePaint call moves a 0..1 progress value in the chosen direction and recolors
 * the paint, and isOver turns true at either end. The static helpers do the clamped linear,
 * logistic and per-channel ARGB blending.
 */
package flask.app.polarclock.property.impl;

import android.graphics.Paint;

public class AnimatingPaint extends SimplePaint {

    public static final int FORWARD = 1;
    public static final int BACKWARD = -1;

    /**
     * Stored by startAnimation(float, int) but not read by updatePaint, which takes its step size
     * from the caller.
     */
    protected float duration;
    /**
     * Progress from colors[0] at 0 to colors[1] at 1; it keeps its value between animations.
     */
    protected float current = 0f;
    protected int direction = FORWARD;
    protected boolean isOver = true;

    protected int[] colors = new int[2];
    protected Paint.Style[] styles = new Paint.Style[2];

    /**
     * The paint starts with the first color and the second style.
     */
    public AnimatingPaint(int color1, int color2,
                          Paint.Style style1, Paint.Style style2) {
        super(0);
        colors[0] = color1;
        colors[1] = color2;
        styles[0] = style1;
        styles[1] = style2;
        paint.setColor(colors[0]);
        paint.setStyle(styles[1]);
    }

    public void startAnimation(float duration, int direction) {
        this.duration = duration;
        this.direction = direction;
        startAnimation();
    }

    /**
     * Does not reset current, so a new run continues from wherever the last one stopped.
     */
    public void startAnimation() {
        isOver = false;
    }

    /**
     * elapsed is a step of progress on the 0..1 scale, not time. The color is taken after current
     * advances, so the last call shows the end color. Running BACKWARD from 0, or FORWARD from 1,
     * ends after one call.
     */
    public void updatePaint(float elapsed) {
        if (!isOver) {
            current += direction * elapsed;
            current = clamp(current);
            final int newColor = interpolateColor(colors[0], colors[1], current);
            paint.setColor(newColor);
            // Exact comparison works because clamp returns exactly 0 or 1 once progress passes an
            // end.
            if (current == 0 || current == 1) isOver = true;
        }
    }

    public boolean isOver() {
        return isOver;
    }

    protected float clamp(float value) {
        return Math.max(0, Math.min(value, 1));
    }

    /**
     * t is clamped to 0..1, so from is returned for t <= 0 and to for t >= 1.
     */
    public static final float linearInterpolate(float from, float to, float t) {
        if (t >= 1) {
            to = to;
        } else if (t <= 0) {
            to = from;
        } else {
            to = (to - from) * t + from;
        }
        return to;
    }

    /**
     * Plain sigmoid of step scaled into from..to; step 0 gives the midpoint.
     */
    public static final double logistic(double step, double from, double to) {
        final double gap = to - from;
        double v = 1.0 / (1.0 + Math.exp(-step));
        return from + gap * v;
    }

    /**
     * Steepness 8 centered at 0.5, so n = 0 gives about 0.018 and n = 1 about 0.982, not exact 0
     * and 1.
     */
    public static final double unit_logistic(double n) {
        double v = 1.0 / (1.0 + Math.exp(-8 * (n - 0.5)));
        if (v < 0) v = 0;
        else if (v > 1) v = 1;
        return v;
    }


    /**
     * Each channel is blended on its own and rounded by adding 0.5 before truncation. Example: red
     * 0x00 to 0xFF at ratio 0.5 gives 127.5 + 0.5 = 128, that is 0x80.
     */
    public static int interpolateColor(int argb1, int argb2, float ratio) {
        int a1, r1, g1, b1;
        a1 = (argb1 >> 24) & 0xFF;
        r1 = (argb1 >> 16) & 0xFF;
        g1 = (argb1 >> 8) & 0xFF;
        b1 = (argb1) & 0xFF;

        int a2, r2, g2, b2;
        a2 = (argb2 >> 24) & 0xff;
        r2 = (argb2 >> 16) & 0xFF;
        g2 = (argb2 >> 8) & 0xFF;
        b2 = (argb2) & 0xFF;

        a1 = (int) (AnimatingPaint.linearInterpolate(a1, a2, ratio) + 0.5f);
        r1 = (int) (AnimatingPaint.linearInterpolate(r1, r2, ratio) + 0.5f);
        g1 = (int) (AnimatingPaint.linearInterpolate(g1, g2, ratio) + 0.5f);
        b1 = (int) (AnimatingPaint.linearInterpolate(b1, b2, ratio) + 0.5f);

        return (a1 << 24) | (r1 << 16) | (g1 << 8) | b1;
    }

}
