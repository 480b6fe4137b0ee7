package flask.app.polarclock.clock.impl;

import flask.app.polarclock.clock.Clock;

import java.util.Calendar;

public class DayClock implements Clock {
    private Calendar calendar;
    private int option = Calendar.SHORT;

    public DayClock(int dayOption) {
        option = dayOption;
        calendar = Calendar.getInstance(locale);
    }

    @Override
    public int getValue() {
        // DAY_OF_WEEK runs 1..7 starting from Sunday, so this yields 2..8.
        return calendar.get(Calendar.DAY_OF_WEEK) + 1;
    }

    @Override
    public float getPercentage() {
        return getValue() / 7f;
    }

    @Override
    public String getAsString() {
        // The name is read from the calendar field directly, so the offset in getValue does not
        // affect it.
        return calendar.getDisplayName(Calendar.DAY_OF_WEEK, option, locale);
    }

    @Override
    public void update() {
        calendar.setTimeInMillis(System.currentTimeMillis());
    }
}
