/*
 * A centre text that does nothing at all, so code that holds one can call update, render and
 * updateBound without checking for the NONE case.
 */
package flask.app.polarclock.centertext.impl;

import android.graphics.Canvas;

import flask.app.polarclock.centertext.CenterText;

public class EmptyCenterTextType extends CenterText {
    @Override
    public void update() {}
    @Override
    public void render(Canvas canvas) {}
    @Override
    public void updateBound(int w, int h) {}
}
