/*
 * Works like HourClock for hours and also scales minutes, seconds and milliseconds into a 0 to 1
 * fraction, all read from a Calendar that update sets to the current time.
 */
package flask.app.polarclock.clock.impl;

import flask.app.polarclock.clock.Clock;

import java.util.Calendar;

public class TimeClock implements Clock {
	private int timeField;
	private Calendar calendar;

	public TimeClock(int calendarField, boolean is24HourMode) {
		timeField = calendarField;

		if (isHourField(calendarField)) {
			timeField = is24HourMode ? Calendar.HOUR_OF_DAY : Calendar.HOUR;
		}

		calendar = Calendar.getInstance(locale);
	}

	@Override
	public float getPercentage() {
		float percentage, value = getValue();

		switch (timeField) {
		case Calendar.HOUR: {
			// The 12-hour value is 12 at both midnight and noon; at noon (AM_PM is 1) it becomes
			// 0.1, giving about 0.008, so the ring starts over after noon.
			if (value == 12 && calendar.get(Calendar.AM_PM) == 1)
				value = 0.1f;
			percentage = value / 12;
			break;
		}
		case Calendar.HOUR_OF_DAY:
			percentage = value / 24;
			break;
		case Calendar.MINUTE:
			percentage = value / 60f;
			break;
		case Calendar.SECOND:
			percentage = value / 60f;
			break;
		case Calendar.MILLISECOND:
			// Milliseconds run from 0 to 999, so 500 gives 0.5.
			percentage = value / 1000f;
			break;
		default:
			throw new IllegalArgumentException();
		}

		return percentage;
	}

	@Override
	public int getValue() {
		int value = calendar.get(timeField);
		// In 12-hour mode but hour value equals 0
		if (timeField == Calendar.HOUR && value == 0) {
			value = 12;
		}
		return value;
	}

	@Override
	public String getAsString() {
		return getValue() + "";
	}

	@Override
	public void update() {
		calendar.setTimeInMillis(System.currentTimeMillis());
	}

	public boolean isHourField(int calendarField) {
		return calendarField == Calendar.HOUR
				|| calendarField == Calendar.HOUR_OF_DAY;
	}
}
