/*
 * Contract for a drawable backdrop: render into a canvas, follow size and orientation changes, and
 * release held resources.
 */
package flask.app.polarclock.background;

import android.graphics.Canvas;

public interface Background {
	
	public void render(Canvas canvas);

	public void setOrientation(int degree);
	
	public void release();
	
	public void updateBound(int width, int height);
}
