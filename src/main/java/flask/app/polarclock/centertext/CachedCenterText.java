/*
 * Holds the centre text as an offscreen ARGB_4444 bitmap that is redrawn only when marked dirty
 * and is otherwise copied onto the screen canvas. Resizing, clock updates and cache changes each
 * set the dirty flag. render consumes the flag through updateCache, which subclasses override to
 * repaint the bitmap. createCache must run before render, because render reads the bitmap.
 */
package flask.app.polarclock.centertext;

import android.graphics.Bitmap;
import android.graphics.Canvas;

public abstract class CachedCenterText extends DefaultCenterText {

    /**
     * Starts true so that the first render refreshes the cache.
     */
    private boolean isDirty = true;

    /**
     * dx and dy shift screen coordinates so that (cx, cy) lands in the middle of a cache of
     * canvasCacheSize, because cx + dx equals canvasCacheSize / 2; for example, a size of 200 with
     * cx 540 gives dx = 100 - 540 = -440.
     */
    protected int dx;
    protected int dy;
    protected Bitmap bitmap;
    protected Canvas canvasCache;
    protected int canvasCacheSize;

    public CachedCenterText(int w, int h) {
        super(w, h);
    }

    protected void createCache(int size, int midHeight) {
        this.bitmap = Bitmap.createBitmap(size, midHeight, Bitmap.Config.ARGB_4444);
        this.canvasCache = new Canvas(bitmap);
        markDirty();
    }

    protected void setCanvasCacheSize(int canvasCacheSize) {
        this.canvasCacheSize = canvasCacheSize;
        // Uses the cx and cy set by the latest updateBound, so call this again after the bounds
        // change.
        this.dx = this.canvasCacheSize / 2 - cx;
        this.dy = this.canvasCacheSize / 2 - cy;
        markDirty();
    }

    public void recycle() {
        // After this call render still runs updateCache when dirty, but its isRecycled check skips
        // drawing the bitmap.
        bitmap.recycle();
        canvasCache = null;
    }

    @Override
    public void render(Canvas canvas) {
        if (isDirty) {
            updateCache();
        }
        if (!bitmap.isRecycled()) {
            // Integer halves centre the bitmap on (cx, cy); a bitmap 200 wide with cx 540 is drawn
            // from x = 440.
            canvas.drawBitmap(bitmap, cx - bitmap.getWidth() / 2, cy - bitmap.getHeight() / 2, null);
        }
    }

    @Override
    public void updateBound(int w, int h) {
        super.updateBound(w, h);
        markDirty();
    }

    @Override
    protected void updateClocks() {
        super.updateClocks();
        markDirty();
    }

    public void markDirty() {
        isDirty = true;
    }

    protected void updateCache() {
        // Subclasses override this to repaint the bitmap and call super to clear the flag.
        isDirty = false;
    }
}
