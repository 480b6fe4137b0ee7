package flask.app.polarclock;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.time.Duration;

import flask.app.polarclock.activity.SettingViewPagerActivity_;
import flask.app.polarclock.service.LiveWallpaperService;
import themeserver.ThemeServer;

/**
 * Starts the app in its host, the way a person would look at it: the theme server stand-in, the
 * live wallpaper shown on a surface, then the settings activity page by page. Writes the pictures
 * to target/screens. Run with: mvn test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = TestHost.ShadowBaseSurfaceHolder.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        TestHost.reset();
        File screens = new File("target/screens");
        screens.mkdirs();
        ThemeServer server = new ThemeServer(new FileReader("stubs/themes.json"));
        server.start(8080);
        try {
            LiveWallpaperService service = Robolectric.setupService(LiveWallpaperService.class);
            LiveWallpaperService.Engine engine = service.onCreateEngine();
            TestHost.showEngine(engine, true);
            TestHost.awaitFrames(60);
            save(TestHost.latestFrame(), new File(screens, "wallpaper.png"));
            TestHost.showEngine(engine, false);
            engine.onDestroy();

            SettingViewPagerActivity_ settings = Robolectric.buildActivity(SettingViewPagerActivity_.class).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            Dialog notes = ShadowDialog.getLatestDialog();
            if (notes != null) {
                notes.dismiss();
            }
            ViewPager pager = (ViewPager) settings.findViewById(R.id.pager);
            // through the pages and back to the first, whose titles the pager shows after a turn
            for (int page : new int[]{1, 2, 3, 4, 0}) {
                pager.setCurrentItem(page, false);
                // a touch on the pager, as a person's, lays out the page titles
                pager.beginFakeDrag();
                pager.fakeDragBy(-1);
                pager.fakeDragBy(1);
                pager.endFakeDrag();
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                View window = settings.getWindow().getDecorView();
                Bitmap shot = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
                window.draw(new Canvas(shot));
                save(shot, new File(screens, "settings-" + (page + 1) + ".png"));
            }
        } finally {
            server.stop();
        }
    }

    private static void save(Bitmap bitmap, File file) throws Exception {
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("wrote " + file.getPath());
    }
}
