/*
 * Stacks four centred lines: small AM/PM, the day of the month and the long month name in the
 * medium paint, then the year in small. The constructor asks the shared factory for long month
 * names before it creates the clocks.
 */
package flask.app.polarclock.centertext.impl;

import android.graphics.Canvas;
import android.graphics.Paint;

import flask.app.polarclock.centertext.DefaultCenterText;
import flask.app.polarclock.clock.impl.ClockFactory;

import java.util.Calendar;

public class CenterTextType3 extends DefaultCenterText {

    /**
     * Indexes 0 to 3 feed upper, lower, ampm and month_l in update.
     */
    private static final int[] clockFields = new int[]{
            Calendar.DAY_OF_MONTH,
            Calendar.YEAR,
            Calendar.AM_PM,
            Calendar.MONTH,
            Calendar.DAY_OF_MONTH,
    };

    private String upper;
    private String lower;
    private String ampm;
    private String month_l;

    private float textCX0 = 0F;
    private float textCX1 = 0F;
    private float textCX2 = 0F;
    private float textCX3 = 0F;

    public CenterTextType3(int w, int h, Paint[] paints, ClockFactory clockFactory) {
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
        upper = clocks[0].getAsString();
        lower = clocks[1].getAsString();
        ampm = clocks[2].getAsString();
        month_l = clocks[3].getAsString();

        // Copied from cx on each update, so a new bound takes effect at the next update.
        this.textCX0 = this.cx;
        this.textCX1 = this.cx;
        this.textCX2 = this.cx;
        this.textCX3 = this.cx;
    }

    /**
     * With a big size of 100, a medium size of 60 and cy 500, the baselines are 420, 470, 530 and
     * 580.
     */
    @Override
    public void render(Canvas canvas) {
        canvas.drawText(this.ampm, textCX0, this.cy - this.big.getTextSize() / 1.25F, this.small);

        canvas.drawText(this.upper, textCX1, this.cy - this.medium.getTextSize() / 2F, this.medium);
        canvas.drawText(this.month_l, textCX2, this.cy + this.medium.getTextSize() / 2F, this.medium);

        canvas.drawText(this.lower, textCX3, this.cy + this.big.getTextSize() / 1.25F, this.small);
    }

}
