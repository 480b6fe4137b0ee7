/*
 * Screen size, rotation and frame-rate values for the drawing code.
 */
package flask.app.polarclock.property;

public interface DisplayProperty {

    static public final int fps = 55;

    int getWidth();

    int getHeight();

    boolean isRotated();

    int getOrientation();

    int getFPS();

}
