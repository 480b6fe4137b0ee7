/*
 * Reads the clock configuration from SharedPreferences, falling back to
 * DefaultApplicationProperty's constants or to literal defaults when a key is absent. Every getter
 * rereads preferences on each call, so a value saved elsewhere takes effect the next time it is
 * requested. getPaints may also write preferences: once the free_internet_theme flag has expired,
 * it restores the backed-up colors before building paints. getRadius depends on the stored
 * thickness and gap, and getClockHandOption combines radius, gap, thickness and paints into one
 * object.
 */
package flask.app.polarclock.property.impl;

import android.content.SharedPreferences;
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

public class SharedPrefApplicationProperty implements ApplicationProperty {
    /**
     * Indexed by the opt_text_font preference; getFont maps 0 to a null typeface instead of
     * loading entry 0, and an index past the last entry makes loadFont throw
     * ArrayIndexOutOfBoundsException.
     */
    private static final String[] FONT_ASSETS = {
            "",
            "mplus_2c_thin_lite.ttf",
            "mplus_2p_bold_lite.ttf",
            "nanumgothiclight.ttf",
            "nanumgothicbold.ttf",
            "nanumpen.ttf",
            "opensans_light.ttf",
            "opensans_regular.ttf",
            "opensans_semibold.ttf",
            "opensans_bold.ttf",
            "opensans_extrabold.ttf"
    };
    private SharedPreferences sharedPreferences;
    private DisplayProperty displayProperty;
    private AssetManager assetManager;
    private Resources resources;

    /**
     * Unlike DefaultApplicationProperty, each instance keeps its own display, asset, preference
     * and resource handles for its lifetime.
     */
    public SharedPrefApplicationProperty(DisplayProperty displayProperty, AssetManager assetManager, SharedPreferences sharedPreferences, Resources resources) {
        this.displayProperty = displayProperty;
        this.assetManager = assetManager;
        this.sharedPreferences = sharedPreferences;
        this.resources = resources;
    }

    @Override
    public Paint[] getPaints() {
        // The theme flag expires one day (1000 * 60 * 60 * 24 ms) after the stored timeout; when
        // no timeout is saved it reads as 0, so a set flag counts as already expired.
        boolean freeInternetTheme = sharedPreferences.getBoolean("free_internet_theme", false);
        if (freeInternetTheme) {
            long timeout = sharedPreferences.getLong("timeout", 0);

            if (timeout + 1000 * 60 * 60 * 24 <= System.currentTimeMillis()) {
                // Clears the flag first so later calls skip this block, then copies each *_before
                // color back to its live key, using the default constant when no backup exists.
                // apply() updates the in-memory preferences at once, so the paints built below
                // already see the restored colors.
                sharedPreferences.edit().putBoolean("free_internet_theme", false).apply();
                sharedPreferences.edit().putInt(
                        "opt_clock_hand_color_hour",
                        sharedPreferences.getInt("opt_clock_hand_color_hour_before", DefaultApplicationProperty.DEFAULT_HOUR_COLOR)
                ).apply();
                sharedPreferences.edit().putInt(
                        "opt_clock_hand_color_minute",
                        sharedPreferences.getInt("opt_clock_hand_color_minute_before", DefaultApplicationProperty.DEFAULT_MINUTE_COLOR)
                ).apply();
                sharedPreferences.edit().putInt(
                        "opt_clock_hand_color_second",
                        sharedPreferences.getInt("opt_clock_hand_color_second_before", DefaultApplicationProperty.DEFAULT_SECOND_COLOR)
                ).apply();
                sharedPreferences.edit().putInt(
                        "opt_background_color",
                        sharedPreferences.getInt("opt_background_color_before", DefaultApplicationProperty.DEFAULT_BACKGROUND)
                ).apply();
                sharedPreferences.edit().putInt(
                        "opt_text_color",
                        sharedPreferences.getInt("opt_text_color_before", DefaultApplicationProperty.DEFAULT_TEXT_COLOR)
                ).apply();
            }
        }
        // These are the same six paints as in DefaultApplicationProperty, but the colors come from
        // preferences; the three text paints all read the opt_text_color key.
        Paint hourPaint = createPaintFromSharedPrefs("opt_clock_hand_color_hour", DefaultApplicationProperty.DEFAULT_HOUR_COLOR);
        Paint minutePaint = createPaintFromSharedPrefs("opt_clock_hand_color_minute", DefaultApplicationProperty.DEFAULT_MINUTE_COLOR);
        Paint secondPaint = createPaintFromSharedPrefs("opt_clock_hand_color_second", DefaultApplicationProperty.DEFAULT_SECOND_COLOR);
        Paint fontPaint_small = createPaintFromSharedPrefs("opt_text_color", DefaultApplicationProperty.DEFAULT_TEXT_COLOR);
        Paint fontPaint_medium = createPaintFromSharedPrefs("opt_text_color", DefaultApplicationProperty.DEFAULT_TEXT_COLOR);
        Paint fontPaint_big = createPaintFromSharedPrefs("opt_text_color", DefaultApplicationProperty.DEFAULT_TEXT_COLOR);

        Typeface font = getFont(assetManager);
        float fontScale = getFontScale();

        fontPaint_small.setTypeface(font);
        fontPaint_medium.setTypeface(font);
        fontPaint_big.setTypeface(font);

        fontPaint_small.setTextSize(fontScale * 18f);
        fontPaint_medium.setTextSize(fontScale * 32f);
        fontPaint_big.setTextSize(fontScale * 60f);

        // The order is hour, minute and second, then big, medium and small text, matching
        // DefaultApplicationProperty.
        return new Paint[]{hourPaint, minutePaint, secondPaint, fontPaint_big, fontPaint_medium, fontPaint_small};
    }

    private Paint createPaintFromSharedPrefs(String key, int defValue) {
        return createAAPaint(sharedPreferences.getInt(key, defValue));
    }

    private Paint createAAPaint(int color) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(color);
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);

        return paint;
    }

    /**
     * Index 0 yields null, so the text paints get no custom typeface; any other index loads the
     * asset again on each call.
     */
    private Typeface getFont(AssetManager assetManager) {
        int font = sharedPreferences.getInt("opt_text_font", 0);
        return font == 0 ? null : loadFont(assetManager, font);
    }

    /**
     * Stored as a float multiplier; for example, 1.5 gives text sizes of 27, 48 and 90.
     */
    @Override
    public float getFontScale() {
        return sharedPreferences.getFloat("opt_text_size", DefaultApplicationProperty.DEFAULT_FONTSCALE);
    }

    public Typeface loadFont(AssetManager asset, int index) {
        return Typeface.createFromAsset(asset, FONT_ASSETS[index]);
    }

    @Override
    public int getBackgroundColor() {
        return sharedPreferences.getInt("opt_background_color", DefaultApplicationProperty.DEFAULT_BACKGROUND);
    }

    @Override
    public int[] getCalendarField() {
        return new int[]{Calendar.HOUR, Calendar.MINUTE, Calendar.SECOND};
    }

    /**
     * The ring-based radius is only the fallback; a saved opt_radius wins regardless of the
     * current display size. With default thickness and gap on a 1080 x 1920 display, the fallback
     * is 540 - (54 + 10) * 3 = 348.
     */
    @Override
    public int getRadius() {
        int centerMin = Math.min(displayProperty.getWidth(),
                displayProperty.getHeight()) / 2;
        int r = centerMin - (getThickness() + getGap()) * (3);
        return sharedPreferences.getInt("opt_radius", r);
    }

    /**
     * Thickness, roundness and gap are pixel values; their defaults were fixed from the system
     * screen width when DefaultApplicationProperty loaded.
     */
    @Override
    public int getThickness() {
        return sharedPreferences.getInt("opt_thickness", DefaultApplicationProperty.DEFAULT_THICKNESS);
    }

    @Override
    public int getRoundness() {
        return sharedPreferences.getInt("opt_round", DefaultApplicationProperty.DEFAULT_ROUNDNESS);
    }

    @Override
    public int getGap() {
        return sharedPreferences.getInt("opt_gap", DefaultApplicationProperty.DEFAULT_GAP);
    }

    @Override
    public String getBackgroundPath() {
        return sharedPreferences.getString("opt_background_image_path", null);
    }

    @Override
    public boolean isInvertedShape() {
        return sharedPreferences.getBoolean("opt_invert_shape", false);
    }

    /**
     * Factors are stored as integer percentages and divided by 100, so the fallbacks 7 and 10 give
     * 0.07 and 0.10, and 90 gives 0.9 for the second pair.
     */
    @Override
    public float[] getAnimationFactors() {
        float factorA = sharedPreferences.getInt("opt_ani_factors", 7) / 100f;
        float factorB = sharedPreferences.getInt("opt_ani_factors_", 10) / 100f;
        return new float[]{factorA, factorB};
    }

    @Override
    public float[] getAnimationFactors2() {
        float factorA = sharedPreferences.getInt("opt_ani_factors2", 90) / 100f;
        float factorB = sharedPreferences.getInt("opt_ani_factors2_", 90) / 100f;
        return new float[]{factorA, factorB};
    }

    /**
     * Each type is stored as an integer index and resolved by the factory's getTypeOfIndex; the
     * center text fallback is 3, not the 2 used by DefaultApplicationProperty.
     */
    @Override
    public CenterTextFactory.CenterTextType getCenterTextType() {
        int type = sharedPreferences.getInt("opt_text_form", 3);
        return CenterTextFactory.CenterTextType.getTypeOfIndex(type);
    }

    @Override
    public ClockHandFactory.ClockHandType getClockHandType() {
        // This key and the offset, dimming and performance keys are upper case, unlike the others,
        // and must be written with exactly this spelling to be found.
        int type = sharedPreferences.getInt("OPT_DRAW_TYPE", 0);
        return ClockHandFactory.ClockHandType.getTypeOfIndex(type);
    }

    @Override
    public BackgroundFactory.BackgroundType getBackgroundType() {
        int type = sharedPreferences.getInt("opt_background", 1);
        return BackgroundFactory.BackgroundType.getTypeOfIndex(type);
    }

    @Override
    public AnimationEquationFactory.EQUATION getAnimationEquationType() {
        int type = sharedPreferences.getInt("opt_ani_type", 0);
        return AnimationEquationFactory.EQUATION.getTypeOfIndex(type);
    }

    @Override
    public AnimationEquationFactory.EQUATION getAnimationEquationType2() {
        int type = sharedPreferences.getInt("opt_ani_type2", 0);
        return AnimationEquationFactory.EQUATION.getTypeOfIndex(type);
    }

    /**
     * Calls getPaints, so building an option can also run the theme expiry and write preferences.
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
        return sharedPreferences.getBoolean("opt_24hmode", false);
    }

    /**
     * Reads the same key as getAnimationTypeForShape and is true only for type 0, which is also
     * that key's fallback.
     */
    @Override
    public boolean isEmission() {
        return sharedPreferences.getInt("opt_ani_type_for_shape", 0) == 0;
    }

    @Override
    public boolean isSecondVisible() {
        return sharedPreferences.getBoolean("opt_draw_secondhand", true);
    }

    /**
     * Stored as an integer percentage: 100 gives 1.0 and 150 gives 1.5.
     */
    @Override
    public float getShapeScale() {
        return sharedPreferences.getInt("opt_shape_scale", 100) / 100f;
    }

    @Override
    public int getAnimationTypeForShape() {
        return sharedPreferences.getInt("opt_ani_type_for_shape", 0);
    }

    /**
     * The offset is stored as two separate integer keys, each falling back to 0.
     */
    @Override
    public ClockOffset getOffset() {
        int offsetX = sharedPreferences.getInt("OPT_OFFSET.x", 0);
        int offsetY = sharedPreferences.getInt("OPT_OFFSET.y", 0);
        return new ClockOffset(offsetX, offsetY, displayProperty);
    }

    @Override
    public Resources getResources() {
        return resources;
    }

    /**
     * Stored as an int and widened to long; the fallback 5 * 1000 = 5000 matches
     * DefaultApplicationProperty.
     */
    @Override
    public long dimmingDuration() {
        return sharedPreferences.getInt("OPT_DIMMING_DURATION", 5 * 1000);
    }

    @Override
    public boolean isPerformanceMode() {
        return sharedPreferences.getBoolean("OPT_PERFORMANCE_MODE", false);
    }
}
