/*
 * Defines the centre-text contract of update, render and updateBound, along with shared date and
 * time patterns and a helper that measures the drawn width of a string.
 */
package flask.app.polarclock.centertext;

import android.graphics.Canvas;
import android.graphics.Paint;

public abstract class CenterText {

    /**
     * %02d zero-pads each value to two digits, so month 3 and day 7 become "03/07".
     */
    public static final String DATE_FORMAT = "%02d/%02d";
    public static final String TIME_FORMAT = "%02d:%02d";

    public abstract void update();
    public abstract void render(Canvas canvas);
    public abstract void updateBound(int w, int h);

    /**
     * Adds the per-character advance widths that Paint reports, which gives the full run length;
     * an empty string gives 0.
     */
    protected static final float getTextLength(Paint paint, String text) {
        float length = 0F;
        float[] widths = new float[text.length()];
        paint.getTextWidths(text, widths);
        for (float w : widths) {
            length += w;
        }
        return length;
    }

}
