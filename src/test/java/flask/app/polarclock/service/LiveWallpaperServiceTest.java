package flask.app.polarclock.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Context;
import android.content.SharedPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import flask.app.polarclock.property.impl.DefaultApplicationProperty;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LiveWallpaperServiceTest {

    @Test
    public void firstLaunchWritesDefaultsAndBuildsTheClock() {
        LiveWallpaperService service = Robolectric.setupService(LiveWallpaperService.class);
        assertNotNull(service.onCreateEngine());
        SharedPreferences prefs = service.getSharedPreferences("flask.app.polarclock", Context.MODE_PRIVATE);
        assertEquals(DefaultApplicationProperty.DEFAULT_MINUTE_COLOR, prefs.getInt("opt_clock_hand_color_minute", 0));
    }
}
