/*
 * Shows a raw Calendar field, such as the year or the day of the month, as a number; its
 * percentage is fixed at 1, so its ring is always full.
 */
package flask.app.polarclock.clock.impl;

import flask.app.polarclock.clock.Clock;

import java.util.Calendar;

public class DefaultClock implements Clock {
	private Calendar calendar = Calendar.getInstance(locale);

	private int calendarField;

	public DefaultClock(int calendarField) {
		this.calendarField = calendarField;
	}

	@Override
	public int getValue() {
		return calendar.get(calendarField);
	}

	@Override
	public float getPercentage() {
		return 1;
	}

	@Override
	public String getAsString() {
		return calendar.get(calendarField) + "";
	}

	@Override
	public void update() {
		calendar.setTimeInMillis(System.currentTimeMillis());
	}
}
