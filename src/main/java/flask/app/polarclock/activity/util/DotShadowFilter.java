/*
 * Returns a mutable copy with one-pixel dots of color every dotSize + 1 pixels in both directions,
 * leaving the input unchanged; e.g. dotSize 2 on a 6×6 bitmap marks (0,0), (3,0), (0,3) and (3,3).
 */
package flask.app.polarclock.activity.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

public class DotShadowFilter {
    public static Bitmap dotShadowing(Bitmap sentBitmap, int color, int dotSize) {
        int width = sentBitmap.getWidth();
        int height = sentBitmap.getHeight();

        Bitmap bitmap = sentBitmap.copy(sentBitmap.getConfig(), true);

        Paint p = new Paint();
        p.setStyle(Paint.Style.FILL);
        p.setColor(color);
        p.setAntiAlias(false);
        Canvas c = new Canvas(bitmap);

        for (int y = 0; y < height; y += dotSize + 1)
            for (int x = 0; x < width; x += dotSize + 1)
                c.drawRect(x, y, x + 1, y + 1, p);

        return bitmap;
    }
}
