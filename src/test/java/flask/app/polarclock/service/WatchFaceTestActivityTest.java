/*
 * Robolectric tests start WatchFaceTestActivity with a shadowed BitmapSurfaceView, read its frames
 * through TestHost and reuse the wallpaper test's background colour and ring probe. With local
 * time fixed at 10:10:30, they check that a resumed activity draws the hour and minute rings, that
 * stopping it halts drawing, and that each rotation lays the clock out for the new frame size.
 */
package flask.app.polarclock.service;

import static flask.app.polarclock.service.LiveWallpaperServiceTest.DEFAULT_IMAGE;
import static flask.app.polarclock.service.LiveWallpaperServiceTest.ringPixel;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Looper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;

import flask.app.polarclock.TestHost;
import flask.app.polarclock.property.impl.DefaultApplicationProperty;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = TestHost.ShadowBitmapSurfaceView.class)
public class WatchFaceTestActivityTest {

    @Before
    public void setUp() throws Exception {
        TestHost.reset();
        TestHost.setLocalTime(10, 10, 30);
    }

    @After
    public void tearDown() throws Exception {
        TestHost.reset();
    }

    @Test
    public void resumedActivityDrawsTheClockAndStoppedItStops() throws Exception {
        // setup takes the activity through create, start and resume, so drawing is already
        // running.
        ActivityController<WatchFaceTestActivity> controller = Robolectric.buildActivity(WatchFaceTestActivity.class).setup();
        TestHost.awaitFrames(60);
        Bitmap frame = TestHost.latestFrame();
        assertEquals(DEFAULT_IMAGE, frame.getPixel(2, 2));
        // These are the same points as in the wallpaper test: 6 o'clock on the hour ring and 1
        // o'clock on the minute ring.
        assertEquals(DefaultApplicationProperty.DEFAULT_HOUR_COLOR, ringPixel(frame, controller.get(), 0, 90));
        assertEquals(DefaultApplicationProperty.DEFAULT_MINUTE_COLOR, ringPixel(frame, controller.get(), 1, -60));

        controller.pause().stop();
        // The first pause lets any frame already under way land before the count is taken.
        Thread.sleep(100);
        int frames = TestHost.frameCount();
        Thread.sleep(300);
        assertEquals(frames, TestHost.frameCount());
        controller.destroy();
    }

    /** Turns the device to the given orientation qualifier; returns the frame drawn after it. */
    private static Bitmap turn(ActivityController<WatchFaceTestActivity> controller, String orientation) throws InterruptedException {
        // A qualifier starting with + changes only the orientation of the current configuration,
        // which is then handed to the activity as a copy.
        RuntimeEnvironment.setQualifiers(orientation);
        controller.configurationChange(new Configuration(RuntimeEnvironment.getApplication().getResources().getConfiguration()));
        TestHost.awaitFrames(60);
        return TestHost.latestFrame();
    }

    @Test
    public void rotationLaysTheClockOutAgain() throws Exception {
        ActivityController<WatchFaceTestActivity> controller = Robolectric.buildActivity(WatchFaceTestActivity.class).setup();
        Bitmap frame = turn(controller, "+land");
        // A frame wider than it is tall shows that drawing now uses the landscape size.
        assertTrue(frame.getWidth() > frame.getHeight());
        // the minute ring around the new centre; the old layout leaves this point empty
        assertEquals(DefaultApplicationProperty.DEFAULT_MINUTE_COLOR, ringPixel(frame, controller.get(), 1, -60));

        // and the turn back, a second later, is laid out too
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        frame = turn(controller, "+port");
        // Back in portrait the frame is taller again, and the minute ring sits around the portrait
        // centre.
        assertTrue(frame.getWidth() < frame.getHeight());
        assertEquals(DefaultApplicationProperty.DEFAULT_MINUTE_COLOR, ringPixel(frame, controller.get(), 1, -60));
        controller.pause().stop().destroy();
    }
}
