/*
 * Plain settings snapshot that can be copied from any ApplicationProperty, written as one JSON
 * line with Gson to a file under the external storage PolarClock/custom folder, listed and read
 * back, and pushed into the app's SharedPreferences by apply. The getters serve the stored fields
 * as ApplicationProperty, and getPaints builds fresh paints from the four stored colors and the
 * font scale.
 */
package flask.app.polarclock.property.impl;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Environment;
import android.util.Log;

import com.google.gson.Gson;

import flask.app.polarclock.background.BackgroundFactory;
import flask.app.polarclock.centertext.impl.CenterTextFactory;
import flask.app.polarclock.clockhand.ClockHandFactory;
import flask.app.polarclock.clockhand.ClockHandOption;
import flask.app.polarclock.clockhand.Thickness;
import flask.app.polarclock.equation.impl.AnimationEquationFactory;
import flask.app.polarclock.property.ApplicationProperty;
import flask.app.polarclock.property.ClockOffset;
import flask.app.polarclock.property.DisplayProperty;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.util.Calendar;

public class ApplicationPropertyDto implements ApplicationProperty {
    /**
     * Name of the SharedPreferences file that apply writes to.
     */
    private static final transient String PREFS_NAME = "flask.app.polarclock";
    /**
     * Indexed by fontIndex; getFont never loads index 0.
     */
    private static final transient String[] FONT_ASSETS = {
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

    /**
     * Computed once when the class loads, so a later change of storage location is not picked up.
     */
    private static final String appStorage = Environment.getExternalStorageDirectory().getPath();
    private final static String path = appStorage + "/PolarClock/" + "custom";

    private Context context;

    /**
     * Order is hour, minute, second, then text color, matching the first four paints of getPaints.
     */
    private int[] colors = new int[]{
            0xFFFFB60D,
            0xFFCCE800,
            0xFF0CCEF1,
            0xFFD4D4D4
    };
    private float fontScale = DefaultApplicationProperty.DEFAULT_FONTSCALE;
    private int fontIndex = 0;
    private int backgroundColor = 0xFF161616;
    private int radius = 200;
    private int thickness = DefaultApplicationProperty.DEFAULT_THICKNESS;
    private int roundness = DefaultApplicationProperty.DEFAULT_ROUNDNESS;
    private int gap = DefaultApplicationProperty.DEFAULT_GAP;
    private String backgroundPath = null;

    private boolean isInvertedShape = false;
    /**
     * Stored as fractions; apply writes them to preferences as whole percents.
     */
    private float factorA = 0.07f;
    private float factorB = 0.1f;

    private float factorA2 = 0.9f;
    private float factorB2 = 0.9f;

    private CenterTextFactory.CenterTextType centerType = CenterTextFactory.CenterTextType.getTypeOfIndex(3);
    private ClockHandFactory.ClockHandType clockHandType = ClockHandFactory.ClockHandType.getTypeOfIndex(0);
    private BackgroundFactory.BackgroundType backgroundType = BackgroundFactory.BackgroundType.getTypeOfIndex(1);

    private AnimationEquationFactory.EQUATION animationType = AnimationEquationFactory.EQUATION.getTypeOfIndex(0);
    private AnimationEquationFactory.EQUATION animationType2 = AnimationEquationFactory.EQUATION.getTypeOfIndex(0);

    private boolean is24HourMode = false;
    private boolean isEmission = true;
    private boolean isSecondVisible = true;

    private float shapeScale = 1f;
    private int animationTypeForShape = 0;

    /**
     * Pixel offsets copied from the source ClockOffset; getOffset rebuilds a ClockOffset from
     * them.
     */
    private int offsetX = 0;
    private int offsetY = 0;

    SharedPreferences sharedPreferences;

    /**
     * Requires opt.getPaints() to have at least four entries and opt.getOffset() to be non-null.
     * The font scale is recovered from the big text paint, the inverse of getPaints: a text size
     * of 72 gives 72 / 60 = 1.2. The font index is not carried over and resets to 0.
     */
    public ApplicationPropertyDto(ApplicationProperty opt) {
        final Paint[] paints = opt.getPaints();
        this.colors = new int[]{
                paints[0].getColor(),
                paints[1].getColor(),
                paints[2].getColor(),
                paints[3].getColor()
        };
        this.fontScale = paints[3].getTextSize() / 60f;
        this.fontIndex = 0;
        this.backgroundColor = opt.getBackgroundColor();
        this.radius = opt.getRadius();
        this.thickness = opt.getThickness();
        this.roundness = opt.getRoundness();
        this.gap = opt.getGap();
        this.backgroundPath = opt.getBackgroundPath();
        this.isInvertedShape = opt.isInvertedShape();
        this.factorA = opt.getAnimationFactors()[0];
        this.factorB = opt.getAnimationFactors()[1];
        this.factorA2 = opt.getAnimationFactors2()[0];
        this.factorB2 = opt.getAnimationFactors2()[1];
        this.centerType = opt.getCenterTextType();
        this.clockHandType = opt.getClockHandType();
        this.backgroundType = opt.getBackgroundType();
        this.animationType = opt.getAnimationEquationType();
        this.animationType2 = opt.getAnimationEquationType2();
        this.is24HourMode = opt.is24HourMode();
        this.isEmission = opt.isEmission();
        this.isSecondVisible = opt.isSecondVisible();
        this.shapeScale = opt.getShapeScale();
        this.animationTypeForShape = opt.getAnimationTypeForShape();
        this.offsetX = opt.getOffset().x();
        this.offsetY = opt.getOffset().y();

    }


    /**
     * Gson skips static fields, so only the instance settings are written, on a single line with
     * default formatting.
     */
    public String toJson() {
        return new Gson().toJson(this);
    }

    /**
     * Writes this object's JSON to custom/<name>.json, replacing any earlier file. Errors are only
     * printed, so the caller cannot tell whether the write succeeded.
     */
    public void saveAs(String name) {
        // mkdirs creates the whole PolarClock/custom chain if needed.
        final File dir = new File(path);
        dir.mkdirs();
        final File saveFile = new File(dir, name + ".json");
        if (saveFile.exists()) {
            saveFile.delete();
        }
        Log.e("ApplicationPropertyDto.saveAs", "saveAs: " + dir.getAbsolutePath());

        try (BufferedOutputStream outputStream = new BufferedOutputStream(new FileOutputStream(saveFile))) {
            outputStream.write(toJson().getBytes());
            outputStream.flush();
            outputStream.close();
            Log.e("ApplicationPropertyDto.saveAs", "saved");
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

    }


    /**
     * Returns file names with their .json extension, while fromJson expects the name without it.
     * File.list returns null if the path is not a readable directory.
     */
    public static String[] list() {
        final File file = new File(path);
        file.mkdir();
        return file.list();
    }

    /**
     * Returns null when the file is missing or unreadable.
     */
    public static ApplicationPropertyDto fromJson(String fileName, DefaultDisplayProperty defaultDisplayProperty,
                                                  AssetManager assetManager) {
        final File file = new File(path);
        file.mkdirs();

        try (final BufferedReader bufferedReader = new BufferedReader(new FileReader(new File(file, fileName + ".json")))) {
            // One readLine is enough because toJson writes everything on a single line.
            final String s = bufferedReader.readLine();

            bufferedReader.close();
            // Gson builds the object without running a constructor, so fields missing from the
            // JSON get Java defaults rather than the initializers above, and context stays null
            // until apply.
            return new Gson().fromJson(s, ApplicationPropertyDto.class);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Must run before savePreference or getOffset, because it sets the context and
     * SharedPreferences they use. Factors and shape scale are stored as truncated percents: 0.07
     * becomes 7, and a shape scale of 1 becomes 100.
     */
    public void apply(Context context) {

        this.context = context;
        this.sharedPreferences = context.getSharedPreferences(ApplicationPropertyDto.PREFS_NAME, Context.MODE_PRIVATE);

        savePreference("opt_radius", getRadius());
        savePreference("opt_thickness", getThickness());
        savePreference("opt_round", getRoundness());
        savePreference("opt_gap", getGap());
        savePreference("OPT_DRAW_TYPE", getClockHandType().getIndex());
        savePreference("opt_ani_type", getAnimationEquationType().getIndex());
        savePreference("opt_ani_type2", getAnimationEquationType2().getIndex());
        savePreference("opt_ani_factors", (int) (getAnimationFactors()[0] * 100));
        savePreference("opt_ani_factors_", (int) (getAnimationFactors()[1] * 100));
        savePreference("opt_ani_factors2", (int) (getAnimationFactors2()[0] * 100));
        savePreference("opt_ani_factors2_", (int) (getAnimationFactors2()[1] * 100));
        // Keys take paint 0 for hour, 2 for second and 1 for minute, following the color order of
        // getPaints.
        savePreference("opt_clock_hand_color_hour", getPaints()[0].getColor());
        savePreference("opt_clock_hand_color_second", getPaints()[2].getColor());
        savePreference("opt_clock_hand_color_minute", getPaints()[1].getColor());
        savePreference("opt_background_color", getBackgroundColor());
        savePreference("opt_text_color", getPaints()[3].getColor());
        savePreference("opt_text_form", getCenterTextType().getIndex());
        // Stores only whether the text paint has a typeface (1) or not (0), not which font.
        savePreference("opt_text_font", getPaints()[3].getTypeface() != null ? 1 : 0);
        savePreference("opt_text_size", getFontScale());
        savePreference("opt_background_image_path", getBackgroundPath());
        savePreference("opt_shape_scale", (int) (getShapeScale() * 100));
        savePreference("opt_ani_type_for_shape", getAnimationTypeForShape());
        sharedPreferences.edit().apply();
        sharedPreferences.edit().commit();
    }

    /**
     * Each overload opens its own editor and applies it asynchronously.
     */
    protected void savePreference(String key, boolean value) {
        sharedPreferences.edit().putBoolean(key, value).apply();
    }

    protected void savePreference(String key, int value) {
        sharedPreferences.edit().putInt(key, value).apply();
    }

    protected void savePreference(String key, float value) {
        sharedPreferences.edit().putFloat(key, value).apply();
    }

    protected void savePreference(String key, String value) {
        sharedPreferences.edit().putString(key, value).apply();
    }

    @Override
    public Paint[] getPaints() {
        // Builds new paints on every call, so changes made by callers do not persist. Text sizes
        // are 18, 32 and 60 times the font scale; a scale of 1.5 gives 27, 48 and 90.
        Paint hourPaint = createAAPaint(this.colors[0]);
        Paint minutePaint = createAAPaint(this.colors[1]);
        Paint secondPaint = createAAPaint(this.colors[2]);

        Paint fontPaint_small = createAAPaint(this.colors[3]);
        Paint fontPaint_medium = createAAPaint(this.colors[3]);
        Paint fontPaint_big = createAAPaint(this.colors[3]);

        final float fontScale = getFontScale();
        fontPaint_small.setTextSize(18 * fontScale);
        fontPaint_medium.setTextSize(32 * fontScale);
        fontPaint_big.setTextSize(60 * fontScale);

        return new Paint[]{
                hourPaint, minutePaint, secondPaint,
                fontPaint_big, fontPaint_medium, fontPaint_small
        };
    }

    private Paint createAAPaint(int color) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(color);
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        return paint;
    }

    /**
     * An index outside FONT_ASSETS throws ArrayIndexOutOfBoundsException.
     */
    public Typeface loadFont(AssetManager assets, int fontIndex) {
        return Typeface.createFromAsset(assets, FONT_ASSETS[fontIndex]);
    }

    @SuppressWarnings("unused")
    private Typeface getFont(AssetManager assets) {
        // Index 0 yields null, leaving the paint's default typeface.
        return fontIndex == 0 ? null : loadFont(assets, fontIndex);
    }

    @Override
    public float getFontScale() {
        return fontScale;
    }

    @Override
    public ClockHandOption getClockHandOption() {
        // The no-argument form returns null; the overload taking a DisplayProperty builds a real
        // option.
        return null;
    }

    @Override
    public int getBackgroundColor() {
        return backgroundColor;
    }

    @Override
    public int[] getCalendarField() {
        // Calendar.HOUR is the 12-hour field (0 to 11), returned whatever is24HourMode says.
        return new int[]{
                Calendar.HOUR,
                Calendar.MINUTE,
                Calendar.SECOND
        };
    }

    @Override
    public int getRadius() {
        return radius;
    }

    @Override
    public int getThickness() {
        return thickness;
    }

    @Override
    public int getRoundness() {
        return roundness;
    }

    @Override
    public int getGap() {
        return gap;
    }

    @Override
    public String getBackgroundPath() {
        return backgroundPath;
    }

    @Override
    public boolean isInvertedShape() {
        return isInvertedShape;
    }

    @Override
    public float[] getAnimationFactors() {
        // A new array each time, so callers cannot change the stored factors through it.
        return new float[]{factorA, factorB};
    }

    @Override
    public float[] getAnimationFactors2() {
        return new float[]{factorA2, factorB2};
    }

    @Override
    public CenterTextFactory.CenterTextType getCenterTextType() {
        return centerType;
    }

    @Override
    public ClockHandFactory.ClockHandType getClockHandType() {
        return clockHandType;
    }

    @Override
    public BackgroundFactory.BackgroundType getBackgroundType() {
        return backgroundType;
    }

    @Override
    public AnimationEquationFactory.EQUATION getAnimationEquationType() {
        return animationType;
    }

    @Override
    public AnimationEquationFactory.EQUATION getAnimationEquationType2() {
        return animationType2;
    }

    /**
     * Combines the display size with radius, gap, a Thickness built from the stored thickness, and
     * freshly built paints.
     */
    public ClockHandOption getClockHandOption(AssetManager am, DisplayProperty dp) {
        return new ClockHandOption(
                dp.getWidth(), dp.getHeight(),
                getRadius(),
                getGap(),
                new Thickness(getThickness()),
                this.getPaints()
        );
    }

    @Override
    public boolean is24HourMode() {
        return is24HourMode;
    }

    @Override
    public Resources getResources() {
        return null;
    }

    @Override
    public long dimmingDuration() {
        return 1000L;
    }

    @Override
    public boolean isPerformanceMode() {
        return false;
    }

    @Override
    public boolean isEmission() {
        return isEmission;
    }

    @Override
    public boolean isSecondVisible() {
        return isSecondVisible;
    }

    @Override
    public float getShapeScale() {
        return shapeScale;
    }

    @Override
    public int getAnimationTypeForShape() {
        return animationTypeForShape;
    }

    @Override
    public ClockOffset getOffset() {
        // Builds a new offset on each call; the display property gets whatever context apply
        // stored, which is null before apply runs.
        return new ClockOffset(offsetX, offsetY, new DefaultDisplayProperty(context));
    }
}
