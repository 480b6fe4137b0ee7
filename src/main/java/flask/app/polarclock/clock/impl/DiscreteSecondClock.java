/*
 * Steps in whole seconds read from a Calendar that update sets to the current time.
 */
package flask.app.polarclock.clock.impl;

import flask.app.polarclock.clock.Clock;

import java.util.Calendar;

public class DiscreteSecondClock implements Clock {
	private Calendar calendar = Calendar.getInstance(locale);

	@Override
	public int getValue() {
		return calendar.get(Calendar.SECOND);
	}

	@Override
	public float getPercentage() {
		// Seconds run from 0 to 59, so the value peaks at 59/60, about 0.983, and never reaches 1.
		return getValue() / 60f;
	}

	@Override
	public String getAsString() {
		return calendar.get(Calendar.SECOND) + "";
	}

	@Override
	public void update() {
		calendar.setTimeInMillis(System.currentTimeMillis());
	}
}
