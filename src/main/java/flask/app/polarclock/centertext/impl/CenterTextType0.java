/*
 * Draws three centred lines: AM/PM above the centre, the numeric date formatted as two zero-padded
 * fields in the big paint, and the day of the week below it. update reads the clocks into strings
 * and render only draws them.
 */
package flask.app.polarclock.centertext.impl;

import android.graphics.Canvas;
import android.graphics.Paint;

import flask.app.polarclock.centertext.DefaultCenterText;
import flask.app.polarclock.clock.impl.ClockFactory;

import java.util.Calendar;

public class CenterTextType0 extends DefaultCenterText {

    /**
     * Indexes 0 to 3 line up with the clocks[] reads in update.
     */
    private static final int[] clockFields = new int[]{
            Calendar.MONTH,
            Calendar.DAY_OF_MONTH,
            Calendar.AM_PM,
            Calendar.DAY_OF_WEEK
    };

    private String date;
    private String ampm;
    private String day;

    private float textCX0 = 0F;
    private float textCX1 = 0F;
    private float textCX2 = 0F;

    public CenterTextType0(int w, int h, Paint[] paints, ClockFactory clockFactory) {
        super(w, h);
        assignPaints(paints);
        createClocks(clockFactory);
        // Fills the strings once so that render has text before the first external update.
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
        date = String.format(DATE_FORMAT, clocks[0].getValue(), clocks[1].getValue());
        ampm = clocks[2].getAsString();
        day = clocks[3].getAsString();

        // Copied from cx on each update, so a new bound takes effect at the next update.
        this.textCX0 = cx;
        this.textCX1 = cx;
        this.textCX2 = cx;
    }

    /**
     * With a big text size of 100 and cy 500, the baselines are 450, 540 and 600.
     */
    @Override
    public void render(Canvas canvas) {
        // Draw AM/PM
        canvas.drawText(this.ampm, textCX0, this.cy - this.big.getTextSize() / 2F, this.medium);

        // Draw Date
        canvas.drawText(this.date, textCX1, this.cy + this.big.getTextSize() / 2.5F, this.big);

        // Draw Day
        canvas.drawText(this.day, textCX2, this.cy + this.big.getTextSize(), this.medium);
    }

}
