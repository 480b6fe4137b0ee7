/*
 * Drives the settings activity through its pager pages and their dialogs, then checks what lands
 * in the shared preferences file, which intents start, which toasts show and, for some settings,
 * what the wallpaper engine draws. Each test starts from TestHost.reset and a freshly built
 * activity. The helpers turn the pager to a page, click a preference by its order on that page's
 * preference screen, then answer the newest alert dialog by list item, number picker, seek bars or
 * positive button. Each of these steps idles the main looper so that posted work has run before
 * the asserts. The internet-theme tests start a local ThemeServer fed from a stub file and use
 * await until asynchronous results appear.
 */
package flask.app.polarclock.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.ListPreference;
import android.preference.Preference;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.service.wallpaper.WallpaperService;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Adapter;
import android.widget.NumberPicker;
import android.widget.SeekBar;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.FileReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Scanner;
import java.util.function.BooleanSupplier;

import flask.app.polarclock.R;
import flask.app.polarclock.TestHost;
import flask.app.polarclock.activity.fragment.AnimationSettingFragment;
import flask.app.polarclock.activity.fragment.ColorSettingFragment;
import flask.app.polarclock.activity.fragment.DrawableListItem;
import flask.app.polarclock.activity.fragment.GeneralSettingFragment;
import flask.app.polarclock.activity.fragment.ShapeSettingFragment;
import flask.app.polarclock.activity.fragment.TextSettingFragment;
import flask.app.polarclock.property.impl.DefaultApplicationProperty;
import flask.app.polarclock.service.LiveWallpaperService;
import themeserver.ThemeServer;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = TestHost.ShadowBaseSurfaceHolder.class)
public class SettingViewPagerActivityTest {
    /**
     * Generated subclass of the settings activity, rebuilt and set up in setUp for every test.
     */
    private SettingViewPagerActivity_ activity;
    /**
     * Same private preferences file the settings code writes; tests seed it before acting and read
     * it afterwards.
     */
    private SharedPreferences prefs;

    @Before
    public void setUp() throws Exception {
        TestHost.reset();
        activity = Robolectric.buildActivity(SettingViewPagerActivity_.class).setup().get();
        // Runs the work the activity posted while launching, such as the update notes dialog the
        // first test reads, before any test starts.
        idle();
        prefs = activity.getSharedPreferences("flask.app.polarclock", Context.MODE_PRIVATE);
    }

    @After
    public void tearDown() throws Exception {
        // Only tests that call startServer set this field; the once-a-day test stops the server
        // itself and nulls the field, so it is not stopped twice here.
        if (server != null) {
            server.stop();
        }
        TestHost.reset();
    }

    private ThemeServer server;

    private void startServer() throws Exception {
        // The stub file is opened by a relative path, so it is resolved against the working
        // directory of the test run.
        server = new ThemeServer(new FileReader("stubs/themes.json"));
        server.start(8080);
    }

    /** Runs the main looper until the condition holds, up to five seconds. */
    static void await(BooleanSupplier condition) throws InterruptedException {
        // 250 rounds of 20 ms make the five seconds; each round idles the main looper so callbacks
        // posted by background work get delivered before the condition is checked again.
        for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            idle();
        }
        // Fails the test if the condition still does not hold when the rounds run out.
        assertTrue(condition.getAsBoolean());
    }

    /**
     * Used to wait for a downloaded theme list: true only once the newest dialog shows a list
     * whose adapter holds exactly count rows.
     */
    private static boolean listShown(int count) {
        ListView list = dialog().getListView();
        return list != null && list.getAdapter() != null && list.getAdapter().getCount() == count;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private ViewPager pager() {
        return (ViewPager) activity.findViewById(R.id.pager);
    }

    /**
     * Jumps without smooth scrolling and idles so the pager attaches the page's fragment. The
     * search then returns the first attached fragment of the wanted type, not necessarily the one
     * at index, and throws AssertionError when none is attached.
     */
    private <T extends Fragment> T page(int index, Class<T> type) {
        pager().setCurrentItem(index, false);
        idle();
        for (Fragment f : activity.getFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        throw new AssertionError(type + " not shown");
    }

    /**
     * order is the preference's position on the page's preference screen.
     */
    private static Preference pref(ViewPagerPreferenceFragment page, int order) {
        return page.getPreferenceScreen().getPreference(order);
    }

    private static void click(ViewPagerPreferenceFragment page, int order) {
        // Idling afterwards lets the dialog, page change or toast the click triggers happen before
        // the caller inspects it.
        pref(page, order).performClick(page.getPreferenceScreen());
        idle();
    }

    private static AlertDialog dialog() {
        // Always the most recently shown dialog, so the helpers act on whatever the last click
        // opened.
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    private static void pickItem(int index) {
        shadowOf(dialog()).clickOnItem(index);
        idle();
    }

    private static void ok() {
        dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
    }

    /**
     * Collects matching views depth-first, parent before children. seek relies on this order: the
     * first SeekBar in the layout gets the first progress value.
     */
    private static <T extends View> List<T> views(View root, Class<T> type) {
        List<T> found = new ArrayList<T>();
        if (type.isInstance(root)) {
            found.add(type.cast(root));
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                found.addAll(views(((ViewGroup) root).getChildAt(i), type));
            }
        }
        return found;
    }

    private static void pickNumber(int value) {
        ((NumberPicker) dialog().findViewById(R.id.numberPicker)).setValue(value);
        ok();
    }

    private static void seek(int... progress) {
        List<SeekBar> bars = views(dialog().getWindow().getDecorView(), SeekBar.class);
        // Bars beyond the given values keep their progress; more values than bars would throw
        // IndexOutOfBoundsException.
        for (int i = 0; i < progress.length; i++) {
            bars.get(i).setProgress(progress[i]);
        }
        ok();
    }

    private String asset(String name) throws Exception {
        // The "\\A" delimiter makes the whole stream one token; an empty asset would make next
        // throw NoSuchElementException.
        try (Scanner s = new Scanner(activity.getAssets().open(name)).useDelimiter("\\A")) {
            return s.next();
        }
    }

    // General page

    @Test
    public void updateNotesShowOnlyOnTheFirstSettingsLaunch() throws Exception {
        // The notes dialog was shown by the launch in setUp.
        AlertDialog notes = dialog();
        assertEquals("Update [v2.0.7]", shadowOf(notes).getTitle());
        assertEquals(asset("update.txt"), shadowOf(notes).getMessage());
        // A second launch must not show the notes again, so the newest dialog is still the same
        // object.
        Robolectric.buildActivity(SettingViewPagerActivity_.class).setup();
        idle();
        assertSame(notes, dialog());
    }

    @Test
    public void generalItemsTurnPagesBuyAndRestoreDefaults() {
        // Orders 2 to 5 each jump to page order - 1, so order 2 opens page 1 and order 5 opens
        // page 4. The general page is fetched again on each pass because the previous click turned
        // the pager away.
        for (int order = 2; order <= 5; order++) {
            click(page(0, GeneralSettingFragment.class), order);
            assertEquals(order - 1, pager().getCurrentItem());
        }
        GeneralSettingFragment general = page(0, GeneralSettingFragment.class);

        click(general, 0);
        // Pops the intent the shadow recorded when the store entry started an activity.
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals("market://details?id=flask.app.polarclock", store.getDataString());

        // Seeds a value so that the empty file afterwards shows that restoring defaults cleared
        // existing settings, not just that nothing was written.
        prefs.edit().putInt("opt_radius", 77).commit();
        click(general, 1);
        // Confirms the restore prompt; the activity then finishes.
        ok();
        assertTrue(prefs.getAll().isEmpty());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void presetIsSavedUnderItsNameListedAndApplied() {
        prefs.edit().putInt("opt_clock_hand_color_minute", 0xFF111111).putInt("opt_clock_hand_color_second", 0xFF222222)
                .putInt("opt_ani_factors", 30).putInt("opt_ani_factors_", 40).commit();
        GeneralSettingFragment general = page(0, GeneralSettingFragment.class);
        click(general, 6);
        // Item 0 opens a name prompt whose dialog view is the EditText typed into below.
        pickItem(0);
        ((EditText) shadowOf(dialog()).getView()).setText("my preset/1");
        ok();

        // Overwrites three of the saved values, leaving opt_ani_factors at 30, so loading has to
        // restore each one.
        prefs.edit().putInt("opt_clock_hand_color_minute", 1).putInt("opt_clock_hand_color_second", 2)
                .putInt("opt_ani_factors_", 3).commit();
        click(general, 6);
        // Item 0 stays the save entry, so the first saved preset is listed as item 1.
        assertEquals("my_preset_1", shadowOf(dialog()).getItems()[1].toString());
        pickItem(1);
        ok();
        assertEquals(0xFF111111, prefs.getInt("opt_clock_hand_color_minute", 0));
        assertEquals(0xFF222222, prefs.getInt("opt_clock_hand_color_second", 0));
        assertEquals(30, prefs.getInt("opt_ani_factors", 0));
        assertEquals(40, prefs.getInt("opt_ani_factors_", 0));
    }

    @Test
    public void aboutShowsTheLicenceAndSendsSuggestions() throws Exception {
        GeneralSettingFragment general = page(0, GeneralSettingFragment.class);
        // Order 7 opens the about dialog holding the licence and suggestion buttons.
        click(general, 7);
        dialog().findViewById(R.id.btn_license).performClick();
        idle();
        assertEquals(activity.getString(R.string.title_license), shadowOf(dialog()).getTitle());
        assertEquals(asset("nanum_license.txt"), shadowOf(dialog()).getMessage());

        // Reopened because the licence dialog replaced the about dialog as the newest one.
        click(general, 7);
        dialog().findViewById(R.id.btn_suggest).performClick();
        Intent mail = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        // The suggestion button starts a send intent whose first recipient is the address the
        // button was built with.
        assertEquals("feedback@mail.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
    }

    // Shape page

    @Test
    public void shapeNumbersAreStoredUnderTheirKeys() {
        ShapeSettingFragment shape = page(1, ShapeSettingFragment.class);
        click(shape, 0);
        pickNumber(150);
        assertEquals(150, prefs.getInt("opt_radius", 0));
    }

    @Test
    public void handTypeIsStoredAndEnablesItsOwnItems() {
        ShapeSettingFragment shape = page(1, ShapeSettingFragment.class);
        // With the default hand type, order 4 is enabled and order 6 is not.
        assertTrue(pref(shape, 4).isEnabled());
        assertFalse(pref(shape, 6).isEnabled());

        click(shape, 3);
        // Hand type item 1 stores 1 and swaps which items are enabled: order 4 off, orders 5 and 6
        // on.
        pickItem(1);
        assertEquals(1, prefs.getInt("OPT_DRAW_TYPE", 0));
        assertFalse(pref(shape, 4).isEnabled());
        assertTrue(pref(shape, 5).isEnabled());
        assertTrue(pref(shape, 6).isEnabled());

        click(shape, 6);
        assertTrue(prefs.getBoolean("opt_invert_shape", false));
        click(shape, 7);
        // The second-hand option defaults to on, so one click stores false.
        assertFalse(prefs.getBoolean("opt_draw_secondhand", true));
        click(shape, 8);
        // Order 8 stores nothing and only shows the full-version toast.
        assertEquals(activity.getString(R.string.opt_msg_fullver_only), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void invertTurnsTheShapesTheWallpaperDraws() throws Exception {
        // A fixed local time keeps the drawn hands the same between the two frames compared.
        TestHost.setLocalTime(10, 10, 30);
        LiveWallpaperService service = Robolectric.setupService(LiveWallpaperService.class);
        LiveWallpaperService.Engine engine = service.onCreateEngine(); // first launch writes the defaults
        ShapeSettingFragment shape = page(1, ShapeSettingFragment.class);
        click(shape, 3);
        pickItem(2); // Triangle
        int[] upright = hourShapes(engine);
        // The triangle frame must hold some hour-coloured pixels; otherwise an unchanged mask
        // after inverting would prove nothing.
        assertTrue(Arrays.stream(upright).anyMatch(p -> p == 1));
        click(shape, 6);
        assertFalse(Arrays.equals(upright, hourShapes(engine)));
        engine.onDestroy();
    }

    /** Shows the wallpaper until its hands settle; 1 where the frame has the hour colour. */
    private static int[] hourShapes(WallpaperService.Engine engine) throws InterruptedException {
        // Shows the engine, waits for 60 frames so the animated hands settle, keeps the last frame
        // and hides the engine again. The mask holds 1 only where a pixel equals the default hour
        // colour exactly, so blended edge pixels count as 0.
        TestHost.showEngine(engine, true);
        TestHost.awaitFrames(60);
        Bitmap frame = TestHost.latestFrame();
        TestHost.showEngine(engine, false);
        int[] pixels = new int[frame.getWidth() * frame.getHeight()];
        frame.getPixels(pixels, 0, frame.getWidth(), 0, 0, frame.getWidth(), frame.getHeight());
        return Arrays.stream(pixels).map(p -> p == DefaultApplicationProperty.DEFAULT_HOUR_COLOR ? 1 : 0).toArray();
    }

    // Colour page

    @Test
    public void builtInThemeWritesItsColoursAndFinishes() {
        ColorSettingFragment color = page(2, ColorSettingFragment.class);
        click(color, 0);
        // The built-in theme list has 16 entries; item 3 writes five colours and closes the
        // settings.
        assertEquals(16, shadowOf(dialog()).getAdapter().getCount());
        pickItem(3);
        assertEquals(-15329770, prefs.getInt("opt_background_color", 0));
        assertEquals(-2829100, prefs.getInt("opt_text_color", 0));
        assertEquals(-18931, prefs.getInt("opt_clock_hand_color_hour", 0));
        assertEquals(-3348480, prefs.getInt("opt_clock_hand_color_minute", 0));
        assertEquals(-15937807, prefs.getInt("opt_clock_hand_color_second", 0));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backgroundTypeIsStoredAndCustomIsForTheFullVersion() {
        ColorSettingFragment color = page(2, ColorSettingFragment.class);
        click(color, 1);
        // Background type item 2 is stored as 2.
        pickItem(2);
        assertEquals(2, prefs.getInt("opt_background", -1));
        click(color, 1);
        // Item 0 is the custom background: it only toasts and leaves the stored type at 2.
        pickItem(0);
        assertEquals(activity.getString(R.string.opt_msg_fullver_only), ShadowToast.getTextOfLatestToast());
        assertEquals(2, prefs.getInt("opt_background", -1));
        // Order 8 toggles performance mode on from its false default.
        click(color, 8);
        assertTrue(prefs.getBoolean("OPT_PERFORMANCE_MODE", false));
    }

    @Test
    public void pickedBackgroundColourReachesTheNextWallpaperClock() {
        LiveWallpaperService service = Robolectric.setupService(LiveWallpaperService.class);
        LiveWallpaperService.Engine engine = service.onCreateEngine(); // first launch writes the defaults
        ColorSettingFragment color = page(2, ColorSettingFragment.class);
        // Orders 3 to 6 start disabled with the default background type.
        for (int order = 3; order <= 6; order++) {
            assertFalse(pref(color, order).isEnabled());
        }
        click(color, 1);
        // Type 2 selects a plain colour; order 2 then opens a dialog with three seek bars.
        pickItem(2);
        click(color, 2);
        // The three values become red, green and blue of an opaque colour: 0x12, 0x34, 0x56 give
        // 0xFF123456.
        seek(0x12, 0x34, 0x56);
        assertEquals(0xFF123456, prefs.getInt("opt_background_color", 0));

        // Making the engine visible draws a frame, which reads the new colour; pixel (2, 2) is
        // background.
        engine.onVisibilityChanged(true);
        assertEquals(0xFF123456, TestHost.latestFrame().getPixel(2, 2));
        engine.onDestroy();
    }

    // Internet themes

    @Test
    public void topTenThemeIsShownAppliedAndLiked() throws Exception {
        // Old colours are seeded so the test can check they are copied under the same keys with a
        // _before suffix.
        int[] old = {0xFF010101, 0xFF020202, 0xFF030303, 0xFF040404, 0xFF050505};
        String[] keys = {"opt_background_color", "opt_text_color", "opt_clock_hand_color_hour",
                "opt_clock_hand_color_minute", "opt_clock_hand_color_second"};
        for (int i = 0; i < keys.length; i++) {
            prefs.edit().putInt(keys[i], old[i]).commit();
        }
        startServer();
        // Order 7 opens the internet theme menu; item 1 asks the server for a list, and await
        // waits for its ten rows.
        click(page(2, ColorSettingFragment.class), 7);
        pickItem(1);
        await(() -> listShown(10));
        Adapter themes = shadowOf(dialog()).getAdapter();
        assertEquals("Sunset - mina", themes.getItem(0).toString());
        assertEquals("Forest - hana", themes.getItem(1).toString());
        // Each row carries a thumbnail the list shows as a BitmapDrawable.
        assertTrue(((DrawableListItem) themes.getItem(0)).getIcon() instanceof BitmapDrawable);

        // Picking a row and confirming applies its five colours and closes the settings.
        pickItem(0);
        ok();
        int[] sunset = {-15329770, -2829100, -18931, -3348480, -15937807};
        for (int i = 0; i < keys.length; i++) {
            assertEquals(sunset[i], prefs.getInt(keys[i], 0));
            assertEquals(old[i], prefs.getInt(keys[i] + "_before", 0));
        }
        assertTrue(prefs.getBoolean("free_internet_theme", false));
        // timeout records when the theme was applied, checked here as within the last minute.
        assertTrue(System.currentTimeMillis() - prefs.getLong("timeout", 0) < 60_000);
        assertTrue(activity.isFinishing());
        // A one-element array so the lambda can advance the counter; each poll asks the local
        // server for the popular list with a new uuid query value, until the like sent after
        // applying shows as likecnt 9.
        int[] poll = {0};
        await(() -> {
            try {
                String top = new String(new URL("http://theme-server.example:8080/polarclock-theme/free/theme/populars?uuid=poll"
                        + poll[0]++).openStream().readAllBytes(), StandardCharsets.UTF_8);
                return top.contains("\"likecnt\":9");
            } catch (Exception e) {
                return false;
            }
        });
    }

    @Test
    public void freeEditionGetsEachListOnceADayAndNoDiscoverOrUpload() throws Exception {
        startServer();
        ColorSettingFragment color = page(2, ColorSettingFragment.class);
        click(color, 7);
        // Item 0 asks the server for a different ten-row list.
        pickItem(0);
        await(() -> listShown(10));
        DrawableListItem first = (DrawableListItem) shadowOf(dialog()).getAdapter().getItem(0);
        assertEquals("Ocean - joon", first.toString());
        Bitmap thumbnail = ((BitmapDrawable) first.getIcon()).getBitmap();
        dialog().cancel();
        idle();
        // Cancelling the dialog recycles the thumbnails the list held.
        assertTrue(thumbnail.isRecycled());

        // Asking for the same list again on the same day only shows the once-per-day toast.
        click(color, 7);
        pickItem(0);
        String oncePerDay = activity.getString(R.string.opt_msg_fullver_only_and_only_one_time_per_day);
        await(() -> oncePerDay.equals(ShadowToast.getTextOfLatestToast()));

        // Item 3 must reach the server with no request: the count is unchanged after a 200 ms
        // pause.
        int requests = server.requestCount();
        click(color, 7);
        pickItem(3);
        Thread.sleep(200);
        idle();
        assertEquals(requests, server.requestCount());

        click(color, 7);
        // Item 4 only shows the full-version toast.
        pickItem(4);
        assertEquals(activity.getString(R.string.opt_msg_fullver_only), ShadowToast.getTextOfLatestToast());

        // Stopped here and nulled so tearDown does not stop it again; item 2 then fails to connect
        // and shows the check-internet toast.
        server.stop();
        server = null;
        click(color, 7);
        pickItem(2);
        String checkInternet = activity.getString(R.string.msg_check_internet);
        await(() -> checkInternet.equals(ShadowToast.getTextOfLatestToast()));
    }

    // Text page

    @Test
    public void textFormFontSizeAndHourModeAreStored() {
        TextSettingFragment text = page(3, TextSettingFragment.class);
        click(text, 0);
        // The text form list has 7 entries; item 6 is stored as 6.
        assertEquals(7, shadowOf(dialog()).getAdapter().getCount());
        pickItem(6);
        assertEquals(6, prefs.getInt("opt_text_form", 0));
        click(text, 2);
        pickItem(5);
        assertEquals(5, prefs.getInt("opt_text_font", 0));
        click(text, 3);
        // The number is stored as a fraction of 100: 45 becomes 0.45f.
        pickNumber(45);
        assertEquals(0.45f, prefs.getFloat("opt_text_size", 0), 0f);
        // Order 1 toggles 24-hour mode on from its false default.
        click(text, 1);
        assertTrue(prefs.getBoolean("opt_24hmode", false));
    }

    // Animation page

    @Test
    public void presetsApplyOnlyToTheirHandTypeAndCustomUnlocksEditing() {
        AnimationSettingFragment animation = page(4, AnimationSettingFragment.class);
        // The factor editor at order 2 stays disabled until the custom preset is chosen.
        assertFalse(pref(animation, 2).isEnabled());
        click(animation, 0);
        // An arc-line preset writes the type and both factors at once: 1, 70 and 10.
        pickItem(1); // Bouncy, for the arc line
        assertEquals(1, prefs.getInt("opt_ani_type", 0));
        assertEquals(70, prefs.getInt("opt_ani_factors", 0));
        assertEquals(10, prefs.getInt("opt_ani_factors_", 0));

        click(animation, 0);
        // A shape preset with the arc hand type is refused with a toast; the list value stays
        // Bouncy, opt_ani_type2 is not written and the factors keep 70.
        pickItem(4); // Default 3, for shapes
        assertEquals(activity.getString(R.string.msg_preset_for_pattern), ShadowToast.getTextOfLatestToast());
        assertEquals("Bouncy", ((ListPreference) pref(animation, 0)).getValue());
        assertEquals(0, prefs.getInt("opt_ani_type2", 0));
        assertEquals(70, prefs.getInt("opt_ani_factors", 0));

        click(animation, 0);
        // Custom enables orders 1 and 2; the two seek bars then store their progress unchanged, 30
        // and 40.
        pickItem(6); // Custom
        assertTrue(pref(animation, 1).isEnabled());
        assertTrue(pref(animation, 2).isEnabled());
        click(animation, 2);
        seek(30, 40);
        assertEquals(30, prefs.getInt("opt_ani_factors", 0));
        assertEquals(40, prefs.getInt("opt_ani_factors_", 0));
    }
}
