/*
 * Drives CropActivity end to end under Robolectric. setUp writes a three-band picture and a text
 * file and serves both through a registered content provider. open starts the activity on one of
 * them and finds its CropSurface in the window. The helpers turn button presses and drags into
 * touch events sent to that surface. Results are checked through the result intent, the saved
 * PNG's pixels, the selection and effect getters, and the latest toast and dialog. Each band's
 * colour tells which part of the picture ended up in the output.
 */
package flask.app.polarclock.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;

import flask.app.polarclock.activity.crop.CropActivity;
import flask.app.polarclock.activity.crop.CropSurface;
import flask.app.polarclock.activity.view.dep.RoundButton;

/**
 * Native graphics mode makes bitmaps, canvases and PNG encoding work on real pixels, which the
 * colour checks need.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CropActivityTest {
    private static final int RED = 0xFFFF0000, GREEN = 0xFF00FF00, BLUE = 0xFF0000FF;
    /**
     * Indices into the top layout's button list, in the order CropSurface adds the buttons.
     */
    private static final int ROTATE = 0, FIT = 1, ALIGN_HORIZONTAL = 3, BLUR = 4, DOTS = 5;
    /**
     * Indices into the bottom layout's button list, where GALLERY sits at 0.
     */
    private static final int CANCEL = 1, APPLY = 2;

    /** The gallery's content provider, the host's part: a picture and its orientation. */
    public static class Gallery extends ContentProvider {
        /**
         * Set by setUp before any query; openFile serves it.
         */
        static File picture;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            // One row with a single 0, enough for a one-column projection, so the picture reads as
            // turned by 0.
            MatrixCursor cursor = new MatrixCursor(projection);
            cursor.addRow(new Object[]{0});
            return cursor;
        }

        @Override
        public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
            // Only the path /picture serves the picture. Any other path serves notes.txt from the
            // same folder, so decoding it fails.
            File file = uri.getPath().equals("/picture") ? picture : new File(picture.getParent(), "notes.txt");
            return ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
        }

        @Override
        public String getType(Uri uri) {
            return "image/png";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    private ActivityController<CropActivity> controller;

    @Before
    public void setUp() throws Exception {
        File dir = RuntimeEnvironment.getApplication().getFilesDir();
        // three upright bands, red, green and blue, in a picture three screens wide and two high
        Bitmap picture = Bitmap.createBitmap(1410, 940, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(picture);
        Paint paint = new Paint();
        int[] bands = {RED, GREEN, BLUE};
        for (int i = 0; i < 3; i++) {
            paint.setColor(bands[i]);
            // Band i covers x from 470i to 470(i + 1), so the colour at a column tells which third
            // of the picture it came from.
            canvas.drawRect(470 * i, 0, 470 * (i + 1), 940, paint);
        }
        Gallery.picture = new File(dir, "picture.png");
        try (FileOutputStream out = new FileOutputStream(Gallery.picture)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        try (FileOutputStream out = new FileOutputStream(new File(dir, "notes.txt"))) {
            // Text bytes that BitmapFactory cannot decode.
            out.write("not a picture".getBytes());
        }
        Robolectric.setupContentProvider(Gallery.class, "gallery.test");
    }

    @After
    public void tearDown() {
        // Null only when no step of the test opened the activity.
        if (controller != null) {
            controller.destroy();
        }
    }

    private CropSurface open(String path) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CropActivity.class);
        intent.putExtra("data", Uri.parse("content://gallery.test" + path));
        // setup drives the activity through create, start and resume before the window is
        // searched.
        controller = Robolectric.buildActivity(CropActivity.class, intent).setup();
        return find(controller.get().getWindow().getDecorView());
    }

    /**
     * Depth-first search of the view tree. Returns null when the activity put no CropSurface in
     * it, as for a Uri that is no picture.
     */
    private static CropSurface find(View view) {
        if (view instanceof CropSurface) {
            return (CropSurface) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                CropSurface found = find(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static Point centreOf(CropSurface surface, RoundButton button) {
        // Averages every surface pixel inside the button's bounds, so the touch lands in its
        // middle without reading the bounds directly. Longs hold the coordinate sums, which can
        // pass int range on a full-size screen.
        long x = 0, y = 0, n = 0;
        for (int px = 0; px < surface.width; px++) {
            for (int py = 0; py < surface.height; py++) {
                if (button.contains(px, py)) {
                    x += px;
                    y += py;
                    n++;
                }
            }
        }
        return new Point((int) (x / n), (int) (y / n));
    }

    private static void touch(CropSurface surface, int action, Point at) {
        // Down time, event time and meta state are all 0. dispatchTouchEvent sends the event
        // through the view's normal dispatch to onTouchEvent.
        surface.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, at.x, at.y, 0));
    }

    private static void press(CropSurface surface, RoundButton down, RoundButton up) {
        touch(surface, MotionEvent.ACTION_DOWN, centreOf(surface, down));
        touch(surface, MotionEvent.ACTION_UP, centreOf(surface, up));
        // Runs what the press posted to the main looper before the test checks anything.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void tap(CropSurface surface, RoundButton button) {
        press(surface, button, button);
    }

    private static void drag(CropSurface surface, int dx) {
        // This point is off every button, so the surface drags the frame, and the single move
        // carries the whole dx.
        touch(surface, MotionEvent.ACTION_DOWN, new Point(160, 235));
        touch(surface, MotionEvent.ACTION_MOVE, new Point(160 + dx, 235));
        touch(surface, MotionEvent.ACTION_UP, new Point(160 + dx, 235));
    }

    /** Applies and waits for the saved background; returns it. */
    private Bitmap apply(CropSurface surface) throws InterruptedException {
        // The result is read only once the activity is finishing, which is how apply's save ends.
        tap(surface, surface.bottomLayout.getButtonList().get(APPLY));
        SettingViewPagerActivityTest.await(() -> controller.get().isFinishing());
        ShadowActivity shadow = shadowOf(controller.get());
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        String path = shadow.getResultIntent().getStringExtra("PATH");
        // The saved file's path ends in the fixed background folder and file name.
        assertTrue(path.endsWith("/PolarClock_background/background.png"));
        return BitmapFactory.decodeFile(path);
    }

    @Test
    public void applyWritesTheSelectedPartAtScreenSize() throws Exception {
        CropSurface surface = open("/picture");
        Bitmap background = apply(surface);
        // The output has the screen's size whatever the picture's size, since the crop is scaled
        // to it.
        assertEquals(320, background.getWidth());
        assertEquals(470, background.getHeight());
        // the frame starts centred on the middle band
        assertEquals(GREEN, background.getPixel(160, 235));
        // Columns near both edges still fall in the outer bands, so the centred frame spans part
        // of each band.
        assertEquals(RED, background.getPixel(5, 235));
        assertEquals(BLUE, background.getPixel(315, 235));
    }

    @Test
    public void dragMovesThePartCut() throws Exception {
        CropSurface surface = open("/picture");
        drag(surface, -100);
        // Moving the frame left brings the red band under the middle of the result.
        assertEquals(RED, apply(surface).getPixel(160, 235));
    }

    @Test
    public void blurAndDotsReachTheResult() throws Exception {
        CropSurface surface = open("/picture");
        tap(surface, surface.topLayout.getButtonList().get(BLUR));
        tap(surface, surface.topLayout.getButtonList().get(DOTS));
        assertEquals(2, surface.getBlurRadius());
        assertTrue(surface.isDotShadow());
        Bitmap background = apply(surface);
        // Column 43 lies at the red–green border of the result, so the blur leaves a colour there
        // that is neither.
        int edge = background.getPixel(43, 235);
        assertNotEquals(RED, edge);
        assertNotEquals(GREEN, edge);
        // Two neighbours inside the green band differ only if the dot pattern was drawn over it.
        assertNotEquals(background.getPixel(160, 234), background.getPixel(161, 234));
    }

    @Test
    public void frameButtonsTurnFitAndAlignTheSelection() {
        CropSurface surface = open("/picture");
        Rect centred = surface.getSelectionRect();
        tap(surface, surface.topLayout.getButtonList().get(ROTATE));
        Rect turned = surface.getSelectionRect();
        // ROTATE swaps the frame's sides, so a tall frame turns wide.
        assertTrue(turned.width() > turned.height());
        tap(surface, surface.topLayout.getButtonList().get(ROTATE));
        // fitSelection depends only on the frame's shape, so a second turn gives back the centred
        // rect exactly.
        assertEquals(centred, surface.getSelectionRect());

        drag(surface, -100);
        // A 100-pixel drag to the left overshoots and is clamped at the picture's left edge.
        assertEquals(0, surface.getSelectionRect().left);
        tap(surface, surface.topLayout.getButtonList().get(ALIGN_HORIZONTAL));
        // Only the left edge moved, so centring across restores the original rect.
        assertEquals(centred, surface.getSelectionRect());
        drag(surface, 100);
        tap(surface, surface.topLayout.getButtonList().get(FIT));
        // FIT recentres the frame from any position.
        assertEquals(centred, surface.getSelectionRect());
    }

    @Test
    public void aPressFiresOnlyWhenDownAndUpLandOnTheSameButton() {
        CropSurface surface = open("/picture");
        // A down on DOTS and an up on BLUR must fire neither button.
        press(surface, surface.topLayout.getButtonList().get(DOTS), surface.topLayout.getButtonList().get(BLUR));
        assertFalse(surface.isDotShadow());
        assertEquals(0, surface.getBlurRadius());
        tap(surface, surface.topLayout.getButtonList().get(DOTS));
        assertTrue(surface.isDotShadow());
    }

    @Test
    public void cancelAndBackReturnWithoutAPath() {
        // Read from the platform's resources, so the check holds in any locale.
        String cancel = RuntimeEnvironment.getApplication().getString(android.R.string.cancel);
        CropSurface surface = open("/picture");
        tap(surface, surface.bottomLayout.getButtonList().get(CANCEL));
        assertTrue(controller.get().isFinishing());
        assertNull(shadowOf(controller.get()).getResultIntent().getStringExtra("PATH"));
        // Ends this activity before the second one opens; open then replaces controller, so
        // tearDown destroys only the second.
        controller.destroy();

        open("/picture");
        // Back also finishes with RESULT_OK and the cancel text, but still with no path.
        controller.get().onBackPressed();
        assertTrue(controller.get().isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(controller.get()).getResultCode());
        assertEquals(cancel, shadowOf(controller.get()).getResultIntent().getStringExtra("RESULT"));
        assertNull(shadowOf(controller.get()).getResultIntent().getStringExtra("PATH"));
    }

    @Test
    public void aPictureGoneBeforeApplyTakesTheDialogDownAndReportsNoSave() throws Exception {
        CropSurface surface = open("/picture");
        // Deleted after the surface is showing, so the picture file is gone when apply reads it.
        assertTrue(Gallery.picture.delete());
        tap(surface, surface.bottomLayout.getButtonList().get(APPLY));
        Dialog progress = ShadowDialog.getLatestDialog();
        // The progress dialog must close, the activity must stay open, and no save may be
        // reported.
        SettingViewPagerActivityTest.await(() -> !progress.isShowing());
        assertFalse(controller.get().isFinishing());
        assertNotEquals("background image saved!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aUriThatIsNoPictureShowsInvalidBitmapAndCloses() {
        // /notes serves the text file, and the activity finishes without showing a surface, so
        // none is found.
        assertNull(open("/notes"));
        assertEquals("Invalid Bitmap", ShadowToast.getTextOfLatestToast());
        assertTrue(controller.get().isFinishing());
    }
}
