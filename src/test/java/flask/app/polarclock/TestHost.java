package flask.app.polarclock;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.service.wallpaper.WallpaperService;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Field;
import java.util.SimpleTimeZone;
import java.util.TimeZone;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.locks.ReentrantLock;

import flask.app.polarclock.service.SharedPreferenceProvider;

/**
 * The host's part for tests and the start: surfaces that draw into bitmaps (each lockCanvas hands
 * out a new display-sized bitmap under the holder's lock, unlockCanvasAndPost makes it the latest
 * frame and releases the lock), the wall clock's
 * time of day, and the app statics that outlive one test.
 */
public class TestHost {
    private static final TimeZone HOST_ZONE = TimeZone.getDefault();
    private static final ThreadLocal<Bitmap> locked = new ThreadLocal<Bitmap>();
    private static volatile Bitmap frame;
    private static final AtomicInteger frames = new AtomicInteger();

    public static void reset() throws Exception {
        Field instance = SharedPreferenceProvider.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        TimeZone.setDefault(HOST_ZONE);
        frame = null;
        frames.set(0);
    }

    /** Moves the local time of day to h:m:s through the default time zone. */
    public static void setLocalTime(int h, int m, int s) {
        long day = 86_400_000L;
        long offset = Math.floorMod((h * 3600L + m * 60L + s) * 1000L - System.currentTimeMillis(), day);
        TimeZone.setDefault(new SimpleTimeZone((int) (offset >= day / 2 ? offset - day : offset), "host"));
    }

    /** Reports the wallpaper engine's visibility the way the host does, then calls it back. */
    public static void showEngine(WallpaperService.Engine engine, boolean visible) throws InterruptedException {
        ReflectionHelpers.setField(engine, "mReportedVisible", visible);
        if (!visible) {
            Thread.sleep(100); // a frame already under way ends first
        }
        engine.onVisibilityChanged(visible);
    }

    /** Waits, up to five seconds, until count frames more have been posted. */
    public static void awaitFrames(int count) throws InterruptedException {
        int target = frames.get() + count;
        for (int i = 0; i < 500 && frames.get() < target; i++) {
            Thread.sleep(10);
        }
    }

    public static Bitmap latestFrame() {
        return frame;
    }

    public static int frameCount() {
        return frames.get();
    }

    static Canvas lock(ReentrantLock surfaceLock) {
        surfaceLock.lock();
        Bitmap bitmap = Bitmap.createBitmap(Resources.getSystem().getDisplayMetrics().widthPixels,
                Resources.getSystem().getDisplayMetrics().heightPixels, Bitmap.Config.ARGB_8888);
        locked.set(bitmap);
        return new Canvas(bitmap);
    }

    static void postFrame(ReentrantLock surfaceLock) {
        try {
            frame = locked.get();
            frames.incrementAndGet();
        } finally {
            surfaceLock.unlock();
        }
    }

    @Implements(className = "com.android.internal.view.BaseSurfaceHolder", isInAndroidSdk = false)
    public static class ShadowBaseSurfaceHolder {
        private final ReentrantLock surfaceLock = new ReentrantLock();

        @Implementation
        protected Canvas lockCanvas() {
            return lock(surfaceLock);
        }

        @Implementation
        protected void unlockCanvasAndPost(Canvas canvas) {
            postFrame(surfaceLock);
        }

        @Implementation
        protected void setFormat(int format) {
            // the host's surface takes any format
        }
    }

    @Implements(SurfaceView.class)
    public static class ShadowBitmapSurfaceView extends ShadowSurfaceView {
        private final SurfaceHolder holder = new FakeSurfaceHolder() {
            private final ReentrantLock surfaceLock = new ReentrantLock();

            @Override
            public Canvas lockCanvas() {
                return lock(surfaceLock);
            }

            @Override
            public void unlockCanvasAndPost(Canvas canvas) {
                postFrame(surfaceLock);
            }
        };

        @Override
        @Implementation
        protected SurfaceHolder getHolder() {
            return holder;
        }
    }
}
