package flask.app.polarclock.background.impl;

import flask.app.polarclock.background.Background;
import flask.app.polarclock.background.BackgroundFactory;

/**
 * BackgroundFactory that creates a colored background
 * with the given color
 */
public class ColorBackgroundFactory implements BackgroundFactory {
	private int color;
	
	public ColorBackgroundFactory(int color) {
		this.color = color;
	}
	
	@Override
	public Background create(int width, int height) {
		return new ColorBackground(width,height,color);
	}

}
