/*
 * Maps a java.util.Calendar field constant to the Clock that tracks it, passing each new clock the
 * hour mode and name styles held at that moment. The setters change only clocks created after
 * them, so callers set options before calling getClock.
 */
package flask.app.polarclock.clock.impl;

import flask.app.polarclock.clock.Clock;

import java.util.Calendar;

/**
 * Clock object factory.
 */
public class ClockFactory {
    private boolean isContinuous;
    private boolean is24HourMode = false;
    private int monthOption = Calendar.SHORT;
    private int dayOption = Calendar.SHORT;
    
    public ClockFactory(boolean isContinuous, boolean is24HourMode) {
        this.isContinuous = isContinuous;
        this.is24HourMode = is24HourMode;
    }

    public Clock getClock(int calendarField) {
        Clock clock;

        // Only the listed fields are supported; HOUR_OF_DAY, for example, falls to the default and
        // throws, because HourClock picks between HOUR and HOUR_OF_DAY from the 24-hour flag.
        switch (calendarField) {
            case Calendar.MONTH: clock = new MonthClock(monthOption); break;
            case Calendar.DAY_OF_WEEK: clock = new DayClock(dayOption); break;
            case Calendar.DAY_OF_MONTH:
            case Calendar.YEAR: clock = new DefaultClock(calendarField); break;

            case Calendar.AM_PM: clock = new AMPMClock(is24HourMode); break;

            case Calendar.HOUR: clock = new HourClock(calendarField, is24HourMode); break;
            case Calendar.MINUTE: clock = new MinuteClock(calendarField); break;
            // isContinuous chooses millisecond-smooth seconds over whole-second steps.
            case Calendar.SECOND: clock = isContinuous ? new ContinuousSecondClock() : new DiscreteSecondClock(); break;

            default: throw new IllegalStateException("Not implemented calendar field : " + calendarField);
        }

        return clock;
    }

    public void set24HourMode(boolean is24HourMode) {
        this.is24HourMode = is24HourMode;
    }

    public void setMonthOption(int option) {
        monthOption = option;
    }

    public void setDayOption(int option) {
        dayOption = option;
    }
}
