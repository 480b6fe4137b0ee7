/*
 * Shows zero-padded hour:minute in the big paint, AM/PM above it, and a small line below that
 * joins the month, day-of-month and day-of-week strings. update builds the strings from the
 * clocks, and render draws them around (cx, cy).
 */
package flask.app.polarclock.centertext.impl;

import android.graphics.Canvas;
import android.graphics.Paint;

import flask.app.polarclock.centertext.DefaultCenterText;
import flask.app.polarclock.clock.impl.ClockFactory;

import java.util.Calendar;

public class CenterTextType2 extends DefaultCenterText {

    /**
     * The order fixes the clocks[] indexes read in update; AM/PM is last at index 5.
     */
    private static final int[] clockFields = new int[]{
            Calendar.HOUR,
            Calendar.MINUTE,
            Calendar.MONTH,
            Calendar.DAY_OF_MONTH,
            Calendar.DAY_OF_WEEK,
            Calendar.AM_PM
    };

    private String time;
    private String info;
    private String ampm;

    private float textCX0 = 0F;
    private float textCX1 = 0F;
    private float textCX2 = 0F;

    public CenterTextType2(int w, int h, Paint[] paints, ClockFactory clockFactory) {
        super(w, h);
        assignPaints(paints);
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
        time = String.format(TIME_FORMAT, clocks[0].getValue(), clocks[1].getValue());
        // Joins three clock strings with single spaces into one line.
        info = clocks[2].getAsString() + " " + clocks[3].getAsString() + " " + clocks[4].getAsString();
        ampm = clocks[5].getAsString();

        // Copied from cx on each update, so a new bound takes effect at the next update.
        this.textCX0 = this.cx;
        this.textCX1 = this.cx;
        this.textCX2 = this.cx;
    }

    /**
     * With a big text size of 100 and cy 500, the baselines are 450, 540 and 580.
     */
    @Override
    public void render(Canvas canvas) {
        // Draw AM/PM
        canvas.drawText(this.ampm, textCX0, this.cy - this.big.getTextSize() / 2F, this.medium);

        // Draw Time
        canvas.drawText(this.time, textCX1, this.cy + this.big.getTextSize() / 2.5F, this.big);

        // Draw Date
        canvas.drawText(this.info, textCX2, this.cy + this.big.getTextSize() / 1.25F ,this.small);
    }

}
