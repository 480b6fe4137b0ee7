/*
 * Supplies a fixed clock configuration: three hands for hour, minute and second, colors and sizes
 * derived from the screen width, a bundled font, and constant choices for the animation, text,
 * hand and background types. The size constants are computed once at class load from the system
 * display width. getInstance stores the display, asset and resource handles in static fields and
 * returns one shared instance. getRadius, getPaints, getClockHandOption and getOffset read those
 * static handles, so getInstance must run before them, and each later getInstance call replaces
 * the handles for every holder of the instance.
 */
package flask.app.polarclock.property.impl;

import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.Paint;
import android.graphics.Typeface;

import java.util.Calendar;

import flask.app.polarclock.background.BackgroundFactory;
import flask.app.polarclock.centertext.impl.CenterTextFactory;
import flask.app.polarclock.clockhand.ClockHandFactory;
import flask.app.polarclock.clockhand.ClockHandOption;
import flask.app.polarclock.clockhand.Thickness;
import flask.app.polarclock.equation.impl.AnimationEquationFactory;
import flask.app.polarclock.property.ApplicationProperty;
import flask.app.polarclock.property.ClockOffset;
import flask.app.polarclock.property.DisplayProperty;

public class DefaultApplicationProperty implements ApplicationProperty {
    public static final int DEFAULT_BACKGROUND = 0xFF161616;
    public static final int DEFAULT_HOUR_COLOR = 0xFFFFB60D;
    public static final int DEFAULT_MINUTE_COLOR = 0xFFCCE800;
    public static final int DEFAULT_SECOND_COLOR = 0xFF0CCEF1;
    public static final int DEFAULT_TEXT_COLOR = 0xFFD4D4D4;
    /**
     * Sizes are fractions of one twentieth of the system screen width; on a 1080 px wide screen
     * that unit is 54, giving thickness 54, roundness 27 and gap (int) 10.8 = 10.
     * SharedPrefApplicationProperty uses these values as its fallbacks.
     */
    public static int DEFAULT_THICKNESS = screenDependantPx(1);
    public static int DEFAULT_ROUNDNESS = screenDependantPx(0.5f);
    public static int DEFAULT_GAP = screenDependantPx(0.2f);
    /**
     * The font scale keeps its fraction: 54 * 0.032 = 1.728 on a 1080 px wide screen, which
     * getPaints multiplies by 18, 32 and 60 to get the text sizes.
     */
    public static float DEFAULT_FONTSCALE = screenDependantPxAsFloat(0.032f);
    private static ApplicationProperty instance = new DefaultApplicationProperty();
    private static DisplayProperty displayProperty;
    private static AssetManager assetManager;
    private static Resources resources;

    /**
     * Overwrites the static handles on every call and returns the same instance each time, so a
     * later caller passing another display changes what earlier holders of the instance see.
     */
    public static ApplicationProperty getInstance(DisplayProperty displayProperty, AssetManager assetManager, Resources resources) {
        DefaultApplicationProperty.displayProperty = displayProperty;
        DefaultApplicationProperty.assetManager = assetManager;
        DefaultApplicationProperty.resources = resources;
        return instance;
    }

    @Override
    public int[] getCalendarField() {
        return new int[]{Calendar.HOUR, Calendar.MINUTE, Calendar.SECOND};
    }

    /**
     * Takes half the shorter display side and leaves room for three rings of thickness plus gap;
     * on a 1080 x 1920 display with the sizes above, 540 - (54 + 10) * 3 = 348. A
     * NullPointerException results if getInstance has not yet supplied a display.
     */
    @Override
    public int getRadius() {
        int centerMin = Math.min(displayProperty.getWidth(),
                displayProperty.getHeight()) / 2;
        return centerMin - (getThickness() + getGap()) * (3);
    }

    /**
     * Truncates toward zero, so 3 dp at density 2.75 gives 8 rather than 8.25; the float overload
     * keeps the fraction.
     */
    public static int dpToPx(int dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density);
    }

    public static float dpToPx(float dp) {
        return dp * Resources.getSystem().getDisplayMetrics().density;
    }

    /**
     * Scales t by one twentieth of the system display width in pixels and truncates, so t = 0.5 on
     * a 1080 px wide screen gives 27.
     */
    public static int screenDependantPx(float t) {
        return (int) (Resources.getSystem().getDisplayMetrics().widthPixels / 20f * t);
    }

    public static float screenDependantPxAsFloat(float t) {
        return Resources.getSystem().getDisplayMetrics().widthPixels / 20f * t;
    }

    @Override
    public int getThickness() {
        return DEFAULT_THICKNESS;
    }

    @Override
    public int getRoundness() {
        return DEFAULT_ROUNDNESS;
    }

    @Override
    public int getGap() {
        return DEFAULT_GAP;
    }

    /**
     * Builds six new paints on each call and loads the font asset again; the three text paints
     * share one typeface and differ only in size, 18, 32 and 60 times the font scale.
     */
    @Override
    public Paint[] getPaints() {
        Paint hourPaint = createAAPaint(DEFAULT_HOUR_COLOR);
        Paint minutePaint = createAAPaint(DEFAULT_MINUTE_COLOR);
        Paint secondPaint = createAAPaint(DEFAULT_SECOND_COLOR);
        Paint fontPaint_small = createAAPaint(DEFAULT_TEXT_COLOR);
        Paint fontPaint_medium = createAAPaint(DEFAULT_TEXT_COLOR);
        Paint fontPaint_big = createAAPaint(DEFAULT_TEXT_COLOR);

        Typeface font = getFont(assetManager);
        float fontScale = getFontScale();

        fontPaint_small.setTypeface(font);
        fontPaint_medium.setTypeface(font);
        fontPaint_big.setTypeface(font);

        fontPaint_small.setTextSize(fontScale * 18f);
        fontPaint_medium.setTextSize(fontScale * 32f);
        fontPaint_big.setTextSize(fontScale * 60f);

        // The returned order is hour, minute and second, then big, medium and small text, which
        // differs from the order of creation.
        return new Paint[]{hourPaint, minutePaint, secondPaint, fontPaint_big, fontPaint_medium, fontPaint_small};
    }

    private Typeface getFont(AssetManager assetManager) {

        return loadFont(assetManager);
    }


    /**
     * Reads the bundled font from the app assets on every call; no typeface is kept between calls.
     */
    public Typeface loadFont(AssetManager asset) {
        return Typeface.createFromAsset(asset, "mplus_2c_thin_lite.ttf");
    }

    @Override
    public float getFontScale() {
        return DEFAULT_FONTSCALE;
    }


    /**
     * Each hand and text paint is anti-aliased and filled with the given ARGB color.
     */
    private Paint createAAPaint(int color) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(color);
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);

        return paint;
    }

    @Override
    public int getBackgroundColor() {
        return DEFAULT_BACKGROUND;
    }

    @Override
    public String getBackgroundPath() {
        return null;
    }

    @Override
    public boolean isInvertedShape() {
        return false;
    }

    /**
     * Fixed factor pair; SharedPrefApplicationProperty falls back to 0.07 and 0.10 for this pair,
     * so the two sources differ when no preference is saved.
     */
    @Override
    public float[] getAnimationFactors() {
        return new float[]{0.2f, 0.1f};
    }

    @Override
    public float[] getAnimationFactors2() {
        return new float[]{0.9f, 0.9f};
    }

    /**
     * Fixed indices passed to each factory's getTypeOfIndex; this center text index 2 differs from
     * the fallback of 3 in SharedPrefApplicationProperty.
     */
    @Override
    public CenterTextFactory.CenterTextType getCenterTextType() {
        return CenterTextFactory.CenterTextType.getTypeOfIndex(2);
    }

    @Override
    public ClockHandFactory.ClockHandType getClockHandType() {
        return ClockHandFactory.ClockHandType.getTypeOfIndex(0);
    }

    @Override
    public BackgroundFactory.BackgroundType getBackgroundType() {
        return BackgroundFactory.BackgroundType.getTypeOfIndex(1);
    }

    @Override
    public AnimationEquationFactory.EQUATION getAnimationEquationType() {
        return AnimationEquationFactory.EQUATION.getTypeOfIndex(0);
    }

    @Override
    public AnimationEquationFactory.EQUATION getAnimationEquationType2() {
        return AnimationEquationFactory.EQUATION.getTypeOfIndex(0);
    }

    /**
     * Each call builds a fresh option with newly created paints, so a caller holding an earlier
     * option keeps its old paints.
     */
    @Override
    public ClockHandOption getClockHandOption() {
        return new ClockHandOption(
                displayProperty.getWidth(),
                displayProperty.getHeight(),
                getRadius(),
                getGap(),
                new Thickness(getThickness()),
                getPaints()
        );
    }

    @Override
    public boolean is24HourMode() {
        return false;
    }

    @Override
    public boolean isEmission() {
        return true;
    }

    @Override
    public boolean isSecondVisible() {
        return true;
    }

    @Override
    public float getShapeScale() {
        return 1f;
    }

    @Override
    public int getAnimationTypeForShape() {
        return 0;
    }

    /**
     * Zero offset in both directions; the display handle is the one from the latest getInstance
     * call.
     */
    @Override
    public ClockOffset getOffset() {
        return new ClockOffset(0, 0, displayProperty);
    }

    @Override
    public Resources getResources() {
        return resources;
    }

    /**
     * Returns 5 * 1000 = 5000, the same fallback SharedPrefApplicationProperty uses.
     */
    @Override
    public long dimmingDuration() {
        return 5 * 1000;
    }

    @Override
    public boolean isPerformanceMode() {
        return false;
    }
}
