/*
 * Writes settings straight into the preferences file the wallpaper reads, rebuilds the clock on
 * the engine made in setUp, and checks either what the stored-setting reader returns or the pixels
 * of the settled frame. setUp pins the local time to 10:10:30 and creates the engine, whose first
 * launch writes the defaults, so each test only changes the keys it needs. Ring pixels, the centre
 * area and the default background colour come from LiveWallpaperServiceTest helpers.
 */
package flask.app.polarclock.service;

import static flask.app.polarclock.service.LiveWallpaperServiceTest.DEFAULT_IMAGE;
import static flask.app.polarclock.service.LiveWallpaperServiceTest.centre;
import static flask.app.polarclock.service.LiveWallpaperServiceTest.ringPixel;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;

import flask.app.polarclock.TestHost;
import flask.app.polarclock.property.ApplicationProperty;
import flask.app.polarclock.property.impl.DefaultApplicationProperty;
import flask.app.polarclock.property.impl.DefaultDisplayProperty;

/** Stored settings reach the clock the wallpaper draws. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = TestHost.ShadowBaseSurfaceHolder.class)
public class ClockSettingsTest {
    /**
     * Compared against frame pixels by exact equality, so only pixels drawn in pure hand colour
     * count.
     */
    private static final int HOUR = DefaultApplicationProperty.DEFAULT_HOUR_COLOR;
    private static final int MINUTE = DefaultApplicationProperty.DEFAULT_MINUTE_COLOR;
    private static final int SECOND = DefaultApplicationProperty.DEFAULT_SECOND_COLOR;

    private LiveWallpaperService service;
    private LiveWallpaperService.WallpaperEngine engine;
    private SharedPreferences prefs;

    @Before
    public void setUp() throws Exception {
        TestHost.reset();
        TestHost.setLocalTime(10, 10, 30);
        service = Robolectric.setupService(LiveWallpaperService.class);
        // Cast because createPolarClock and update belong to the WallpaperEngine type.
        engine = (LiveWallpaperService.WallpaperEngine) service.onCreateEngine(); // first launch
        prefs = service.getSharedPreferences("flask.app.polarclock", Context.MODE_PRIVATE);
    }

    @After
    public void tearDown() throws Exception {
        TestHost.reset();
    }

    /** Rebuilds the clock from the stored settings and lets the hands settle. */
    private Bitmap draw() {
        // Re-reads the stored settings, then 80 update steps let the animated hands reach their
        // resting place before the last frame TestHost captured is returned.
        engine.createPolarClock();
        for (int i = 0; i < 80; i++) {
            engine.update();
        }
        return TestHost.latestFrame();
    }

    private ApplicationProperty stored() {
        // Reads the settings through the same provider the wallpaper uses, with a fresh display
        // property, without drawing.
        return SharedPreferenceProvider.getInstance(service).getPropertyFromSharedPreference(
                new DefaultDisplayProperty(service), service.getAssets(), service.getResources());
    }

    private static int count(Bitmap frame, int color) {
        int[] pixels = new int[frame.getWidth() * frame.getHeight()];
        frame.getPixels(pixels, 0, frame.getWidth(), 0, 0, frame.getWidth(), frame.getHeight());
        return (int) Arrays.stream(pixels).filter(p -> p == color).count();
    }

    @Test
    public void firstLaunchDefaultsReadBackUnchanged() {
        // Defaults built for the same display are the reference each value read back is compared
        // with.
        ApplicationProperty defaults = DefaultApplicationProperty.getInstance(
                new DefaultDisplayProperty(service), service.getAssets(), service.getResources());
        ApplicationProperty read = stored();
        // The first launch wrote the second factor key, so the read-back values come from the
        // file, not from the reader's fallbacks.
        assertTrue(prefs.contains("opt_ani_factors_"));
        assertArrayEquals(defaults.getAnimationFactors(), read.getAnimationFactors(), 0f);
        assertArrayEquals(defaults.getAnimationFactors2(), read.getAnimationFactors2(), 0f);
        for (int i = 0; i < 4; i++) {
            // Only the first four paints are compared by colour; paint 3 must also have a
            // typeface.
            assertEquals(defaults.getPaints()[i].getColor(), read.getPaints()[i].getColor());
        }
        assertEquals(defaults.getRadius(), read.getRadius());
        assertEquals(defaults.getThickness(), read.getThickness());
        assertEquals(defaults.getGap(), read.getGap());
        assertEquals(defaults.getRoundness(), read.getRoundness());
        assertEquals(defaults.getFontScale(), read.getFontScale(), 0f);
        assertEquals(defaults.getCenterTextType(), read.getCenterTextType());
        assertEquals(defaults.getClockHandType(), read.getClockHandType());
        assertEquals(defaults.getBackgroundType(), read.getBackgroundType());
        assertEquals(defaults.getAnimationEquationType(), read.getAnimationEquationType());
        assertTrue(read.getPaints()[3].getTypeface() != null);
    }

    @Test
    public void handTypeChoosesArcLineOrShapes() {
        int arc = count(draw(), HOUR);
        // Hand type 1 draws shapes at half scale: they must show some hour colour but less than
        // half of what the arc line covers.
        prefs.edit().putInt("OPT_DRAW_TYPE", 1).putInt("opt_shape_scale", 50).commit();
        int circles = count(draw(), HOUR);
        assertTrue(circles > 0);
        assertTrue(circles * 2 < arc);
    }

    @Test
    public void centreTextFormNoneDrawsNoText() {
        // With the default form some centre pixel differs from the background; form 6 leaves every
        // centre pixel as background.
        assertTrue(Arrays.stream(centre(draw())).anyMatch(p -> p != DEFAULT_IMAGE));
        prefs.edit().putInt("opt_text_form", 6).commit();
        assertTrue(Arrays.stream(centre(draw())).allMatch(p -> p == DEFAULT_IMAGE));
    }

    @Test
    public void backgroundIsColourDefaultImageOrImageFile() throws Exception {
        // By default pixel (2, 2) shows the default background image colour.
        assertEquals(DEFAULT_IMAGE, draw().getPixel(2, 2));

        // Type 2 fills the background with the stored colour.
        prefs.edit().putInt("opt_background", 2).putInt("opt_background_color", 0xFF112233).commit();
        assertEquals(0xFF112233, draw().getPixel(2, 2));

        File file = new File(service.getFilesDir(), "picked.png");
        Bitmap picked = Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888);
        picked.eraseColor(0xFF00AA00);
        try (FileOutputStream out = new FileOutputStream(file)) {
            picked.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Type 0 decodes the image file at the stored path; the 10 by 10 green file shows at (2,
        // 2).
        prefs.edit().putInt("opt_background", 0).putString("opt_background_image_path", file.getPath()).commit();
        assertEquals(0xFF00AA00, draw().getPixel(2, 2));

        prefs.edit().putString("opt_background_image_path", file.getPath() + ".missing").commit();
        // A path to no file leaves the background black.
        assertEquals(Color.BLACK, draw().getPixel(2, 2));
    }

    @Test
    public void twentyFourHourModeHalvesTheHourRing() {
        // At 10 o'clock in 12-hour mode the hour ring reaches the point at angle 90; in 24-hour
        // mode the same hour covers half the angle, so 30 is still hour-coloured and 90 is
        // background.
        assertEquals(HOUR, ringPixel(draw(), service, 0, 90));
        prefs.edit().putBoolean("opt_24hmode", true).commit();
        Bitmap frame = draw();
        assertEquals(HOUR, ringPixel(frame, service, 0, 30));
        assertEquals(DEFAULT_IMAGE, ringPixel(frame, service, 0, 90));
    }

    @Test
    public void secondHandOffLeavesTwoRings() {
        prefs.edit().putBoolean("opt_draw_secondhand", false).commit();
        Bitmap frame = draw();
        // The minute ring is still drawn, and no pixel has the second colour.
        assertEquals(MINUTE, ringPixel(frame, service, 1, -60));
        assertEquals(0, count(frame, SECOND));
    }

    @Test
    public void animationTypeAndFactorsAreRead() {
        // Factors are stored as percentages and read as fractions: 85 gives 0.85f and 20 gives
        // 0.2f.
        prefs.edit().putInt("opt_ani_type", 1).putInt("opt_ani_factors", 85).putInt("opt_ani_factors_", 20).commit();
        ApplicationProperty read = stored();
        assertEquals(1, read.getAnimationEquationType().getIndex());
        assertArrayEquals(new float[]{0.85f, 0.2f}, read.getAnimationFactors(), 0f);
        // Bouncy factors still settle within the 80 steps with the hour ring at angle 90.
        assertEquals(HOUR, ringPixel(draw(), service, 0, 90));
    }

    @Test
    public void internetThemeExpiresAfterADay() {
        // A downloaded theme's colour sits under the key and the earlier colour under the _before
        // key.
        SharedPreferences.Editor editor = prefs.edit().putBoolean("free_internet_theme", true)
                .putInt("opt_clock_hand_color_hour", 0xFF0000FF).putInt("opt_clock_hand_color_hour_before", 0xFFFF0000);
        editor.putLong("timeout", System.currentTimeMillis() - 3_600_000L).commit();
        // Applied an hour ago, the theme colour is still read.
        assertEquals(0xFF0000FF, stored().getPaints()[0].getColor());

        editor.putLong("timeout", System.currentTimeMillis() - 25 * 3_600_000L).commit();
        // Past a day, 25 hours here, the reader returns the _before colour and clears the theme
        // flag.
        assertEquals(0xFFFF0000, stored().getPaints()[0].getColor());
        assertFalse(prefs.getBoolean("free_internet_theme", true));
    }
}
