/*
 * Sets the second color to a gray: the rounded mean of red, green and blue (12, 206, 241 gives
 * 153), times one minus the clamped dimming, keeping alpha; the paint takes the color interpolated
 * at factor 1.
 */
package flask.app.polarclock.property.impl;

import android.graphics.Paint;

public class MonochromeAnimatingPaint extends AnimatingPaint {
    public MonochromeAnimatingPaint(int color, float dimming, Paint.Style style, Paint.Style styleDimmed) {
        super(color, 0, style, styleDimmed);

        dimming = clamp(dimming);
        int gray = (int) (((color >> 16 & 0xFF) + (color >> 8 & 0xFF) + (color & 0xFF)) / 3f + 0.5f);
        gray *= (1f - dimming);
        colors[1] = (0xFF000000 & color) | (gray << 16) | (gray << 8) | gray;

        int currentColor = interpolateColor(colors[0], colors[1], 1);
        paint.setColor(currentColor);
    }
}
