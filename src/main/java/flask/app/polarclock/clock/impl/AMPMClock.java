/*
 * Reports whether the current time is before or after noon, read from a Calendar that moves only
 * when update is called; its ring fraction is fixed at 0 and its text is blank in 24-hour mode.
 */
package flask.app.polarclock.clock.impl;

import flask.app.polarclock.clock.Clock;

import java.util.Calendar;

/**
 * Shows AM/PM only in 12-hour mode.
 */
public class AMPMClock implements Clock {
    public final static String AM = "AM";
    public final static String PM = "PM";

    private Calendar calendar;
    private boolean is24HourMode = false;

    public AMPMClock(boolean is24HourMode) {
        this.is24HourMode = is24HourMode;
        calendar = Calendar.getInstance(locale);
    }

    @Override
    public int getValue() {
        return calendar.get(Calendar.AM_PM);
    }

    @Override
    public float getPercentage() {
        return 0;
    }

    @Override
    public String getAsString() {
        // Calendar.AM_PM is 0 before noon and 1 after it.
        return is24HourMode ? "" : (getValue() == 0 ? AM : PM);
    }

    @Override
    public void update() {
        calendar.setTimeInMillis(System.currentTimeMillis());
    }
}
