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
        // DAY_OF_WEEK runs 1..7 starting from Sunday, so the percentage reaches 1 on Saturday.
        return calendar.get(Calendar.DAY_OF_WEEK);
    }

    @Override
    public float getPercentage() {
        return getValue() / 7f;
    }

    @Override
    public String getAsString() {
        // The name is read from the calendar field directly.
        return calendar.getDisplayName(Calendar.DAY_OF_WEEK, option, locale);
    }

    @Override
    public void update() {
        calendar.setTimeInMillis(System.currentTimeMillis());
    }
}
