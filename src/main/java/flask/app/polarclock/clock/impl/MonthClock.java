/*
 * Tracks the month of a Calendar that update refreshes, giving its number and its name in the
 * style passed to the constructor.
 */
package flask.app.polarclock.clock.impl;

import flask.app.polarclock.clock.Clock;

import java.util.Calendar;

public class MonthClock implements Clock {
    private Calendar calendar;
    private int option = Calendar.SHORT;

    public MonthClock(int monthOption) {
        option = monthOption;
        calendar = Calendar.getInstance(locale);
    }

    @Override
    public int getValue() {
        // Calendar.MONTH starts at 0, so adding 1 gives 1 to 12, and December fills the ring at
        // 12/12.
        return calendar.get(Calendar.MONTH) + 1;
    }

    @Override
    public float getPercentage() {
        return getValue() / 12f;
    }

    @Override
    public String getAsString() {
        return calendar.getDisplayName(Calendar.MONTH, option, locale);
    }

    @Override
    public void update() {
        calendar.setTimeInMillis(System.currentTimeMillis());
    }
}
