/*
 * Gives the ring thickness for each orbit index, either one fixed value for all orbits or one
 * entry per orbit, and the inner and outer thickness as ratios of the middle one.
 */
package flask.app.polarclock.clockhand;

public class Thickness {
    private int fixedThickness;
    private int[] thicknesses;

    public Thickness(int thickness) {
        this.fixedThickness = thickness;
        this.thicknesses = null;
    }

    public Thickness(int... thicknesses) {
        this.thicknesses = thicknesses;
    }

    /**
     * Middle 20 with rates 0.5 and 1.5 gives 10, 20 and 30, cut down to whole pixels.
     */
    public Thickness(int middle, float inner, float outer) {
        thicknesses = new int[3];
        thicknesses[0] = (int) (middle * inner);
        thicknesses[1] = middle;
        thicknesses[2] = (int) (middle * outer);
    }

    public int getThickness(int i) {
        return (thicknesses == null) ? fixedThickness : thicknesses[i];
    }

    public float getInnerRate() {
        return (thicknesses == null) ? 1f : (float) thicknesses[0] / thicknesses[1];
    }

    public float getOuterRate() {
        return (thicknesses == null) ? 1f : (float) thicknesses[2] / thicknesses[1];
    }
}
