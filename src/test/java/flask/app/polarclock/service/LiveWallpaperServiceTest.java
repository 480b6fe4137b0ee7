/*
 * Robolectric tests run the wallpaper engine with native graphics and a shadowed surface holder,
 * read its frames back through TestHost and compare pixels with expected colours. Each test starts
 * at local time 10:10:30 with a newly set up service and engine, which is destroyed afterwards.
 * Ring points are found through the clock hand option that the app builds from its shared
 * preferences, so the checks follow the app's own layout rather than fixed coordinates.
 */
package flask.app.polarclock.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowApplication;

import java.util.Arrays;

import flask.app.polarclock.TestHost;
import flask.app.polarclock.clockhand.ClockHandOption;
import flask.app.polarclock.property.impl.DefaultApplicationProperty;
import flask.app.polarclock.property.impl.DefaultDisplayProperty;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = TestHost.ShadowBaseSurfaceHolder.class)
public class LiveWallpaperServiceTest {
    /**
     * Background colour, checked at the corner point (2, 2) and at ring points that no hand has
     * swept; the activity test imports it too.
     */
    static final int DEFAULT_IMAGE = 0xFF203A5C;

    private LiveWallpaperService service;
    private LiveWallpaperService.WallpaperEngine engine;

    @Before
    public void setUp() throws Exception {
        TestHost.reset();
        TestHost.setLocalTime(10, 10, 30);
        service = Robolectric.setupService(LiveWallpaperService.class);
        // The cast gives access to createPolarClock and update, which the tests call directly to
        // draw a frame on demand.
        engine = (LiveWallpaperService.WallpaperEngine) service.onCreateEngine();
    }

    @After
    public void tearDown() throws Exception {
        engine.onDestroy();
        TestHost.reset();
    }

    /** The pixel on the middle line of a ring, at degrees clockwise from 3 o'clock. */
    static int ringPixel(Bitmap frame, Context context, int orbit, double degrees) {
        ClockHandOption o = SharedPreferenceProvider.getInstance(context).getPropertyFromSharedPreference(
                new DefaultDisplayProperty(context), context.getAssets(), context.getResources()).getClockHandOption();
        // Android's y axis grows downward, so angles turn clockwise: 90 gives (cx, cy + r), the 6
        // o'clock point, and -60 gives (cx + 0.5r, cy - 0.87r), the 1 o'clock point.
        double rad = Math.toRadians(degrees);
        return frame.getPixel((int) Math.round(o.getCX() + o.getRadius(orbit) * Math.cos(rad)),
                (int) Math.round(o.getCY() + o.getRadius(orbit) * Math.sin(rad)));
    }

    /** The pixels inside the inner ring, where the centre text goes. */
    static int[] centre(Bitmap frame) {
        // An 80×60 block centred on the frame: for a 480×800 frame it spans x 200 to 279 and y 370
        // to 429.
        int[] pixels = new int[80 * 60];
        frame.getPixels(pixels, 0, 80, frame.getWidth() / 2 - 40, frame.getHeight() / 2 - 30, 80, 60);
        return pixels;
    }

    @Test
    public void visibleEngineDrawsTheTimeAndHiddenStopsAndResetsTheHands() throws Exception {
        TestHost.showEngine(engine, true);
        TestHost.awaitFrames(60);
        Bitmap frame = TestHost.latestFrame();

        assertEquals(DEFAULT_IMAGE, frame.getPixel(2, 2));
        // 10:10:30 on a 12-hour clock: the rings sweep 300, 60 and 180 degrees from 12 o'clock
        assertEquals(DefaultApplicationProperty.DEFAULT_HOUR_COLOR, ringPixel(frame, service, 0, 90));
        // Hour ring: 90 is 180 degrees from 12, inside the 300-degree sweep, while 240 is 330 from
        // 12, past its end.
        assertEquals(DEFAULT_IMAGE, ringPixel(frame, service, 0, 240));
        // Minute ring: -60 is 30 degrees from 12, inside the 60-degree sweep; 90 is 180 from 12,
        // outside it.
        assertEquals(DefaultApplicationProperty.DEFAULT_MINUTE_COLOR, ringPixel(frame, service, 1, -60));
        assertEquals(DEFAULT_IMAGE, ringPixel(frame, service, 1, 90));
        // Second ring: 0 is 90 degrees from 12, inside the 180-degree sweep; 180 is 270 from 12,
        // outside it.
        assertEquals(DefaultApplicationProperty.DEFAULT_SECOND_COLOR, ringPixel(frame, service, 2, 0));
        assertEquals(DEFAULT_IMAGE, ringPixel(frame, service, 2, 180));
        assertTrue(Arrays.stream(centre(frame)).anyMatch(p -> p != DEFAULT_IMAGE));

        TestHost.showEngine(engine, false);
        assertEquals(DEFAULT_IMAGE, ringPixel(TestHost.latestFrame(), service, 0, 90));
        // An unchanged frame count across 300 ms shows that drawing has stopped.
        int frames = TestHost.frameCount();
        Thread.sleep(300);
        assertEquals(frames, TestHost.frameCount());
    }

    @Test
    public void timeTickUpdatesTheCentreText() throws Exception {
        TestHost.setLocalTime(10, 10, 58);
        engine.createPolarClock();
        engine.update();
        int[] before = centre(TestHost.latestFrame());
        Thread.sleep(2500); // into the next minute
        engine.update();
        // Crossing the minute without a tick leaves the centre pixels unchanged.
        assertTrue(Arrays.equals(before, centre(TestHost.latestFrame())));

        // Robolectric queues the broadcast on the main looper, and idling the looper delivers the
        // tick before the next update.
        service.sendBroadcast(new Intent(Intent.ACTION_TIME_TICK));
        shadowOf(Looper.getMainLooper()).idle();
        engine.update();
        assertFalse(Arrays.equals(before, centre(TestHost.latestFrame())));
    }

    @Test
    public void mediaMountRebuildsTheClockFromChangedSettings() {
        service.getSharedPreferences("flask.app.polarclock", Context.MODE_PRIVATE).edit()
                .putInt("opt_background", 2).putInt("opt_background_color", 0xFFAA0000).commit();
        engine.update();
        // A plain update still draws the old background; the stored settings take effect after the
        // broadcast below.
        assertEquals(DEFAULT_IMAGE, TestHost.latestFrame().getPixel(2, 2));

        service.sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED, Uri.parse("file:///sdcard")));
        shadowOf(Looper.getMainLooper()).idle();
        engine.update();
        assertEquals(0xFFAA0000, TestHost.latestFrame().getPixel(2, 2));
    }

    @Test
    public void onDestroyRemovesBothReceivers() {
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        // Two receivers are registered once setupService returns, and onDestroy must remove both
        // for the count to reach zero.
        assertEquals(2, app.getRegisteredReceivers().size());
        service.onDestroy();
        assertEquals(0, app.getRegisteredReceivers().size());
    }
}
