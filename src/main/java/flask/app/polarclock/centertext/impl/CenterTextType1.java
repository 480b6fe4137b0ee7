/*
 * Shows the time as zero-padded hour:minute in the big paint, with AM/PM above it and the day of
 * the week below it. Clock values become strings in update, which render then draws at fixed
 * offsets from the centre.
 */
package flask.app.polarclock.centertext.impl;

import android.graphics.Canvas;
import android.graphics.Paint;

import flask.app.polarclock.centertext.DefaultCenterText;
import flask.app.polarclock.clock.impl.ClockFactory;

import java.util.Calendar;

public class CenterTextType1 extends DefaultCenterText {

    /**
     * This instance array is assigned before the constructor body runs, so it is ready when
     * createClocks reads it.
     */
    private final int[] clockFields = new int[]{
            Calendar.HOUR,
            Calendar.MINUTE,
            Calendar.AM_PM,
            Calendar.DAY_OF_WEEK
    };

    private String time;
    private String ampm;
    private String day;

    private float textCX0 = 0F;
    private float textCX1 = 0F;
    private float textCX2 = 0F;

    public CenterTextType1(int w, int h, Paint[] paints, ClockFactory clockFactory) {
        super(w, h);

        assignPaints(paints);

        createClocks(clockFactory);
        // Fills the strings once so that render has text before the first external update.
        update();
    }


    @Override
    protected int getClockField(int i) {
        return this.clockFields[i];
    }

    @Override
    protected int clockFieldsCount() {
        return this.clockFields.length;
    }

    @Override
    public void update() {
        updateClocks();

        // For example, hour 9 and minute 5 become "09:05".
        time = String.format(TIME_FORMAT,  clocks[0].getValue(), clocks[1].getValue());
        ampm = clocks[2].getAsString();
        day = clocks[3].getAsString();

        // Copied from cx on each update, so a new bound takes effect at the next update.
        this.textCX0 = this.cx;
        this.textCX1 = this.cx;
        this.textCX2 = this.cx;
    }

    /**
     * With a big text size of 100 and cy 500, the baselines are 450, 540 and 600.
     */
    @Override
    public void render(Canvas canvas) {
        // Draw AM/PM
        canvas.drawText(this.ampm, textCX0, this.cy - this.big.getTextSize() / 2F, this.medium);

        // Draw Time
        canvas.drawText(this.time, textCX1, this.cy + this.big.getTextSize() / 2.5F, this.big);

        // Draw Day
        canvas.drawText(this.day, textCX2, this.cy + this.big.getTextSize(), this.medium);
    }
}
