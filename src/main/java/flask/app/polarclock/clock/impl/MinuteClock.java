/*
 * Reads a Calendar field, minutes as ClockFactory creates it, from a Calendar that update sets to
 * the current time.
 */
package flask.app.polarclock.clock.impl;

import flask.app.polarclock.clock.Clock;

import java.util.Calendar;

public class MinuteClock implements Clock {
    private Calendar calendar;
	private int timeField;

	public MinuteClock(int calendarField) {
        timeField = calendarField;
        calendar = Calendar.getInstance(locale);
	}

	@Override
	public float getPercentage() {
        // Assumes a range of 0 to 59, so minute 45 gives 0.75 and 59 gives about 0.983.
        return getValue() / 60f;
	}

	@Override
	public int getValue() {
		return calendar.get(timeField);
	}

	@Override
	public String getAsString() {
		return calendar.get(timeField) +"";
	}

	@Override
	public void update() {
		calendar.setTimeInMillis(System.currentTimeMillis());
	}
}
