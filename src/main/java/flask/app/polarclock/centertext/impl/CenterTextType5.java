/*
 * Draws the month and day of the month as a diagonal fraction in the big paint: the month is
 * raised and shifted left, a slash sits at the centre, and the day is lowered and shifted right.
 * AM/PM sits above and the weekday below in the medium paint. update works out the offsets from
 * text measurements, and render draws at them.
 */
package flask.app.polarclock.centertext.impl;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import flask.app.polarclock.centertext.DefaultCenterText;
import flask.app.polarclock.clock.impl.ClockFactory;

import java.util.Calendar;

public class CenterTextType5 extends DefaultCenterText {

    private static final int[] clockFields = new int[]{
            Calendar.MONTH,
            Calendar.DAY_OF_MONTH,
            Calendar.DAY_OF_WEEK,
            Calendar.AM_PM
    };

    private String first;
    private String second;
    private String day;
    private String ampm;

    private float textCX0 = 0F;
    private float textCX1 = 0F;
    private float textCX2 = 0F;
    private float textCX3;

    /**
     * Reused on each update for getTextBounds instead of being allocated each time.
     */
    private Rect textBoundRect = new Rect();

    public CenterTextType5(int w, int h, Paint[] paints, ClockFactory clockFactory) {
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
        // Zero-pads to two digits, so 3 becomes "03".
        this.first = String.format("%02d", clocks[0].getValue());
        this.second = String.format("%02d", clocks[1].getValue());
        this.day = this.clocks[2].getAsString();
        this.ampm = this.clocks[3].getAsString();

        this.textCX0 = this.cx;

        this.big.getTextBounds(this.first, 0, this.first.length(), this.textBoundRect);
        // Uses the integer width of the glyph bounds, halved with integer division, so a width of
        // 57 moves the text 28 to the left.
        this.textCX1 = this.cx - this.textBoundRect.width() / 2;

        // Uses the summed advance widths instead, so the shift is a float.
        this.textCX2 = this.cx + getTextLength(this.big, this.second) / 2F;

        this.textCX3 = this.cx;
    }

    @Override
    public void render(Canvas canvas) {
        canvas.drawText(this.ampm, this.textCX0, this.cy - this.big.getTextSize(), this.medium);
        // The month's baseline is one medium text size above the slash's baseline, and the day's
        // is one below. With big 100, medium 50 and cy 500, the lines fall at 400, 490, 540, 590
        // and 640.
        canvas.drawText(this.first, this.textCX1, this.cy + this.big.getTextSize() / 2.5F - this.medium.getTextSize(), this.big);
        canvas.drawText("/", this.cx, this.cy + this.big.getTextSize() / 2.5F, this.big);
        canvas.drawText(this.second, this.textCX2, this.cy + this.big.getTextSize() / 2.5F + this.medium.getTextSize(), this.big);
        canvas.drawText(this.day, this.textCX3, this.cy + this.big.getTextSize() * 1.4F, this.medium);
    }
}
