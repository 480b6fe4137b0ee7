package flask.app.polarclock.activity;

import android.app.Activity;
import android.graphics.Point;
import android.view.Display;

/**
 * Base of the full-screen button surfaces' activities. assignScreenSize fills the screen's pixel
 * size and the height the navigation bar takes from it.
 */
public class SimpleButtonActivity extends Activity {
	protected int width, height, naviHeight;

	protected void assignScreenSize() {
		Display display = getWindowManager().getDefaultDisplay();
		Point real = new Point();
		Point usable = new Point();
		display.getRealSize(real);
		display.getSize(usable);
		width = real.x;
		height = real.y;
		naviHeight = real.y - usable.y;
	}
}
