package flask.app.polarclock.property.impl;

import android.content.Context;
import android.view.Display;
import android.view.WindowManager;

import flask.app.polarclock.property.DisplayProperty;

/**
 * Reads the default display on every call, so the size and rotation follow the device as it turns.
 */
public class DefaultDisplayProperty implements DisplayProperty {

    private Display display;
    private int lastRotation;

    public DefaultDisplayProperty(Context context) {
        display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        lastRotation = display.getRotation();
    }

    @Override
    public int getWidth() {
        return display.getWidth();
    }

    @Override
    public int getHeight() {
        return display.getHeight();
    }

    /**
     * True when the rotation differs from the one seen at the last call, so a turn is reported once.
     */
    @Override
    public boolean isRotated() {
        int rotation = display.getRotation();
        boolean rotated = rotation != lastRotation;
        lastRotation = rotation;
        return rotated;
    }

    @Override
    public int getOrientation() {
        return display.getRotation();
    }

    @Override
    public int getFPS() {
        return fps;
    }
}
