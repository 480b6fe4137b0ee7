/*
 * Draws small preview images of a polar clock in given colors. The constructor turns a color array
 * into six paints, builds the hand, center-text and background factories from the width, and wires
 * them into one builder. changePaints swaps paints inside the existing hand option and text
 * factory and replaces the background on the builder. makeDrawable recolors, then renders into a
 * fresh bitmap, so one maker can produce thumbnails for many color sets in turn.
 */
package flask.app.polarclock.activity.fragment;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import flask.app.polarclock.PolarClock;
import flask.app.polarclock.PolarClockFactory;
import flask.app.polarclock.background.BackgroundFactory;
import flask.app.polarclock.background.impl.ColorBackgroundFactory;
import flask.app.polarclock.centertext.impl.CenterTextFactory;
import flask.app.polarclock.clock.impl.ClockFactory;
import flask.app.polarclock.clockhand.ClockHandFactory;
import flask.app.polarclock.clockhand.Thickness;
import flask.app.polarclock.clockhand.impl.ArcLineClockHandFactory;
import flask.app.polarclock.equation.impl.AnimationEquationFactory;
import flask.app.polarclock.property.impl.DefaultApplicationProperty;

public class PolarClockThumbnailMaker {
    private int width;
    private int height;
    /**
     * Kept for the object's life; each render call builds a new PolarClock from it, so it picks up
     * any paints or background set since.
     */
    PolarClockFactory.PolarClockBuilder polarClockBuilder;
    private BackgroundFactory backgroundFactory;
    private SimpleClockHandOption clockHandOption;
    private ClockHandFactory clockHandFactory;
    private SimpleCenterTextFactory centerTextFactory;
    private int[] calendarField;
    private ClockFactory clockFactory = new ClockFactory(false, true);

    /**
     * colors needs at least five entries: 0 is the background, 1 the text, and 2 to 4 the paints
     * for the first three entries of the paint array.
     */
    public PolarClockThumbnailMaker(int width, int height, int[] colors) {
        this.width = width;
        this.height = height;
        Paint[] paints = toPaints(colors);

        polarClockBuilder = new PolarClockFactory.PolarClockBuilder(width, height);
        backgroundFactory = new ColorBackgroundFactory(colors[0]);
        // All hand geometry scales from width; for width 150 the radius is 50, the gap 3 (150/42 =
        // 3.57, cut to 3) and the thickness 4 (150/32 = 4.69).
        clockHandOption = new SimpleClockHandOption(width, height, (int) (width / 3f), (int) (width / 42f), new Thickness((int) (width / 32f)), paints);
        clockHandFactory = new ArcLineClockHandFactory(clockHandOption, (int) (width / 36f));
        // Both values of the equation array are 1.
        clockHandFactory.setAnimationEquationFactory(new AnimationEquationFactory(new float[] {1, 1}, AnimationEquationFactory.EQUATION.SMOOTH));
        centerTextFactory = new SimpleCenterTextFactory(CenterTextFactory.CenterTextType.TYPE0, paints, clockFactory);
        calendarField = new DefaultApplicationProperty().getCalendarField();

        polarClockBuilder
            .setBackgroundFactory(backgroundFactory)
            .setClockHandFactory(clockHandFactory)
            .setCenterTextFactory(centerTextFactory)
            .setSecondVisibility(true)
            .setClockFactory(clockFactory)
            .setCalendarFieldForClockHands(calendarField);
    }

    /**
     * Fills the array as three paints from colors 2 to 4 and then three paints from color 1 with
     * falling text sizes.
     */
    private Paint[] toPaints(int[] colors) {
        Paint[] paints = new Paint[6];
        paints[0] = createAAPaint(colors[2]);
        paints[1] = createAAPaint(colors[3]);
        paints[2] = createAAPaint(colors[4]);
        paints[3] = createAAPaint(colors[1]);
        paints[4] = createAAPaint(colors[1]);
        paints[5] = createAAPaint(colors[1]);

        // Integer division happens before the float is passed; for width 150 the sizes are 16, 10
        // and 6.
        paints[3].setTextSize(width / 9);
        paints[4].setTextSize(width / 14);
        paints[5].setTextSize(width / 25);
        return paints;
    }

    private Paint createAAPaint(int color) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(color);
        paint.setAntiAlias(true);
        return paint;
    }

    /**
     * The hand option gets all six paints and the text factory keeps only the last three, while
     * the background needs a new factory because its color is fixed at construction.
     */
    public void changePaints(int[] colors) {
        Paint[] paints = toPaints(colors);
        clockHandOption.setPaints(paints);
        centerTextFactory.setPaints(paints);
        backgroundFactory = new ColorBackgroundFactory(colors[0]);
        polarClockBuilder.setBackgroundFactory(backgroundFactory);
    }

    /**
     * The clock's times are refreshed before drawing, so each thumbnail shows the time at the
     * moment it is rendered.
     */
    public void render(Canvas canvas) {
        PolarClock clock = polarClockBuilder.build();
        clock.refreshClocks();
        clock.render(canvas);
    }

    /**
     * The bitmap is width by height in ARGB_8888, and the colors passed here stay in effect for
     * later render calls.
     */
    public Drawable makeDrawable(int[] colors) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        changePaints(colors);
        render(canvas);
        return new BitmapDrawable(bitmap);
    }
}
