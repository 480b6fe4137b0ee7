/*
 * Lays out small AM/PM on top, then the day of the month beside the weekday name, then the long
 * month name, then the year in small. update reads the clocks and works out two horizontal offsets
 * from measured text widths, which render uses for the shared middle line.
 */
package flask.app.polarclock.centertext.impl;

import android.graphics.Canvas;
import android.graphics.Paint;

import flask.app.polarclock.centertext.DefaultCenterText;
import flask.app.polarclock.clock.impl.ClockFactory;

import java.util.Calendar;

public class CenterTextType4 extends DefaultCenterText {

    private static final int[] clockFields = new int[]{
            Calendar.DAY_OF_MONTH,
            Calendar.YEAR,
            Calendar.AM_PM,
            Calendar.MONTH,
            Calendar.DAY_OF_WEEK,
    };

    private String upper;
    private String lower;
    private String ampm;
    private String month_l;
    private String day;

    private float textCX0 = 0F;
    private float textCX1;

    public CenterTextType4(int w, int h, Paint[] paints, ClockFactory clockFactory) {
        super(w, h);
        assignPaints(paints);
        // Must come before createClocks so that the MONTH clock is built with long names; the
        // factory sets this back to SHORT on its next create.
        clockFactory.setMonthOption(Calendar.LONG);
        createClocks(clockFactory);
        update();
    }

    @Override
    protected int getClockField(int i) {
        return clockFields[i];
    }

    @Override
    protected int clockFieldsCount() {
        return clockFields.length;
    }

    @Override
    public void update() {
        updateClocks();
        // The trailing space is measured with the text and leaves a gap before the weekday.
        upper = clocks[0].getAsString() + " ";
        lower = clocks[1].getAsString();
        ampm = clocks[2].getAsString();
        month_l = clocks[3].getAsString();
        day = clocks[4].getAsString();
        // Because the paint is centre-aligned, moving left by half the width makes the
        // day-of-month text end at cx; a width of 40 centres it at cx - 20.
        this.textCX0 = this.cx - getTextLength(this.medium, this.upper) / 2F;
        // The weekday's centre is moved right by half the width of the year string measured with
        // the small paint.
        this.textCX1 = this.cx + getTextLength(this.small, this.lower) / 2F;
    }

    @Override
    public void render(Canvas canvas) {
        canvas.drawText(this.ampm, this.cx, this.cy - this.big.getTextSize() / 1.25F, this.small);

        canvas.drawText(this.upper, this.textCX0, this.cy - this.medium.getTextSize() / 2F, this.medium);
        // Shares its baseline with upper, so the two sit on one line on either side of cx.
        canvas.drawText(this.day, this.textCX1, this.cy - this.medium.getTextSize() / 2F, this.medium);
        canvas.drawText(this.month_l, this.cx, this.cy + this.medium.getTextSize() / 2F, this.medium);

        canvas.drawText(this.lower, this.cx, this.cy + this.big.getTextSize() / 1.25F, this.small);
    }

}
