/*
 * Holds a clock offset in pixels, set either directly or as a fraction of half the display size,
 * and reports whether it is zero.
 */
package flask.app.polarclock.property;

public class ClockOffset {

    private int x;
    private int y;
    private DisplayProperty displayProperty;

    public ClockOffset() {
    }

    public ClockOffset(int x, int y, DisplayProperty displayProperty) {
        this.x = x;
        this.y = y;
        this.displayProperty = displayProperty;
    }


    /**
     * Needs displayProperty, which the no-argument constructor leaves null. Example: width 1080
     * and x 0.5 give round(540 * 0.5) = 270 pixels.
     */
    public void asPercent(float x, float y) {
        this.x = Math.round(displayProperty.getWidth() / 2f * x);
        this.y = Math.round(displayProperty.getHeight() / 2f * y);
    }

    public void asPixel(int x, int y) {
        this.x = x;
        this.y = y;
    }

    @Override
    public String toString() {
        return "ClockOffset{" +
                "x=" + x +
                ", y=" + y +
                '}';
    }

    public int x() {
        return x;
    }

    public int y() {
        return y;
    }

    public boolean isNone() {
        return x == 0 && y == 0;
    }
}
