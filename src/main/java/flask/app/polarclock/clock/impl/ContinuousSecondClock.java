/*
 * Gives the position within the current minute in milliseconds, read straight from the system
 * clock, so update has nothing to do.
 */
package flask.app.polarclock.clock.impl;

import flask.app.polarclock.clock.Clock;

public class ContinuousSecondClock implements Clock {
    @Override
    public int getValue() {
        return (int) (System.currentTimeMillis() % (60 * 1000));
    }

    @Override
    public float getPercentage() {
    	// For example, 30500 ms gives about 0.508.
    	return getValue() / (60f * 1000f);
    }

    @Override
    public String getAsString() {
        return "" + getValue();
    }

    @Override
    public void update() {
        // No update, Use System time instead.
    }
}
