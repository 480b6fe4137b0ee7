/*
 * Tracks the hour on a Calendar that update refreshes, reading HOUR in 12-hour mode or HOUR_OF_DAY
 * in 24-hour mode. getValue turns a 12-hour zero into 12, and getPercentage divides by 12 or 24 to
 * match the mode.
 */
package flask.app.polarclock.clock.impl;

import flask.app.polarclock.clock.Clock;

import java.util.Calendar;

/**
 * Clock that supports both 12-hour and 24-hour clock mode.
 */
public class HourClock implements Clock {
    private Calendar calendar;
	private int timeField;

	public HourClock(int calendarField, boolean is24HourMode) {
        timeField = calendarField;

        // A non-hour field is kept as given, but getPercentage then throws
        // IllegalArgumentException.
        if (isHourField(calendarField)) {
            timeField = is24HourMode ? Calendar.HOUR_OF_DAY : Calendar.HOUR;
        }

        calendar = Calendar.getInstance(locale);
	}

	@Override
	public float getPercentage() {
		float value = getValue(), percentage;

        switch (timeField) {
            case Calendar.HOUR: {
                // At noon (AM_PM is 1) the 12 becomes 0.1, giving about 0.008 instead of a full
                // ring; at midnight, 12/12 gives 1.
                if (value == 12 && calendar.get(Calendar.AM_PM) == 1)
                    value = 0.1f;
                percentage = value / 12; break;
            }
            // For example, hour 18 gives 0.75.
            case Calendar.HOUR_OF_DAY: percentage = value / 24; break;
            default: throw new IllegalArgumentException();
        }

        return percentage;
	}

	@Override
	public int getValue() {
		int value = calendar.get(timeField);
        // In 12-hour mode but hour value equals 0
        if (value == 0 && timeField  == Calendar.HOUR) {
            value = 12;
        }
		return value;
	}

	@Override
	public String getAsString() {
		return getValue() +"";
	}

	@Override
	public void update() {
		calendar.setTimeInMillis(System.currentTimeMillis());
	}

    public boolean isHourField(int calendarField) {
        return calendarField == Calendar.HOUR || calendarField == Calendar.HOUR_OF_DAY;
    }
}
