/*
 * Shows the polar clock full-screen on a SurfaceView inside an Activity, using its own copy of the
 * wallpaper engine that does not depend on WallpaperService. onResume and onStop stand in for the
 * wallpaper's visibility changes, and an orientation change stands in for an offset change.
 * Mounting media rebuilds the clock as in the wallpaper. There is no minute-tick receiver and no
 * pixel-format switching.
 */
package flask.app.polarclock.service;

import android.app.Activity;
import android.content.res.Configuration;
import android.graphics.Canvas;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import flask.app.polarclock.PolarClock;
import flask.app.polarclock.PolarClockFactory;
import flask.app.polarclock.property.ApplicationProperty;
import flask.app.polarclock.property.DisplayProperty;
import flask.app.polarclock.property.impl.DefaultDisplayProperty;

import java.util.Timer;
import java.util.TimerTask;

public class WatchFaceTestActivity extends Activity implements OnMediaMountedListener{
	private DisplayProperty displayProperty;
	private WallpaperEngine wallpaperEngine;
	private MediaMountedRegister mediaMountedRegister;
	private SurfaceView surfaceView;
	private Configuration oldConfiguration;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		surfaceView = new SurfaceView(this);
		setContentView(surfaceView);
		displayProperty = new DefaultDisplayProperty(this);
		// The engine builds its first clock in its constructor, before any surface exists.
		wallpaperEngine = new WallpaperEngine(this, SharedPreferenceProvider.getInstance(this),
				displayProperty, surfaceView);

		mediaMountedRegister = new MediaMountedRegister(this);
		mediaMountedRegister.registerReceiver(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		mediaMountedRegister.unregisterReceiver();
		wallpaperEngine.onDestroy();
	}

	@Override
	public void onMediaMounted() {
		wallpaperEngine.createPolarClock();
	}

	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Acts only when the orientation actually differs from the last one seen. oldConfiguration
		// is null until the first change, then a copy, since the resources' own object changes.
		int newOrientation = getResources().getConfiguration().orientation;
		if (this.oldConfiguration == null
				|| this.oldConfiguration.orientation != newOrientation) {
			this.oldConfiguration = new Configuration(getResources().getConfiguration());
			
			// Landscape and portrait make the same call with all-zero offsets, which the engine
			// ignores; any other orientation value does nothing.
			switch (newOrientation) {
				case Configuration.ORIENTATION_LANDSCAPE: {
					wallpaperEngine.onOffsetsChanged(0, 0, 0, 0, 0, 0);
					break;
				}
				case Configuration.ORIENTATION_PORTRAIT: {
					wallpaperEngine.onOffsetsChanged(0, 0, 0, 0, 0, 0);
					
					break;
				}
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Showing rebuilds the clock from the stored settings and starts the timer; hiding stops
		// the timer and resets the hands.
		wallpaperEngine.onVisibilityChanged(true);
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		wallpaperEngine.onVisibilityChanged(false);
	}
	/**
	 * Static, so the engine reaches the activity only through its own field; subclasses supply
	 * isVisible because there is no Engine to ask.
	 */
	abstract static class TimerEngine {
		private Timer timer;

		protected void startTimer(int fps) {
			purgeTimer();
			timer = new Timer();
			// The period is ceil(1000 / fps) ms, e.g. 60 fps gives 16.7, rounded up to 17 ms;
			// frames run on the timer thread.
			timer.schedule(new TimerTask() {
				@Override
				public void run() {
					if (isVisible()) {
						update();
					}
				}
			}, 0, (int) Math.ceil(1000.0f / fps));
		}

		protected void purgeTimer() {
			if (timer != null) {
				timer.cancel();
				timer.purge();
				timer = null;
			}
		}

		protected abstract void update();
		protected abstract boolean  isVisible();
	}

	static class WallpaperEngine extends TimerEngine {
		private DisplayProperty displayProperty;
		private SharedPreferenceProvider provider;
		private Activity activity;
		private PolarClock polarClock;
		/**
		 * Written by onVisibilityChanged on the caller's thread and read by the timer task through
		 * isVisible.
		 */
		private boolean visible;
		private SurfaceView surfaceView;
		

		public WallpaperEngine(Activity activity, SharedPreferenceProvider provider,
				DisplayProperty displayProperty, SurfaceView surfaceView) {
			this.activity = activity;
			this.displayProperty = displayProperty;
			this.provider = provider;
			this.surfaceView = surfaceView;
			createPolarClock();
		}

		

		/**
		 * Unlike the wallpaper engine, this does not read the performance mode, so the surface
		 * format is never changed here.
		 */
		public synchronized void createPolarClock() {
			if (polarClock != null) {
				polarClock.recycle();
			}
			ApplicationProperty property = provider.getApplicationProperty(
					displayProperty, activity.getAssets(), activity.getResources());
			polarClock = createPolarClockFromFactory(property, displayProperty);
			updateWindow(displayProperty);
		}

		private PolarClock createPolarClockFromFactory(
				ApplicationProperty applicationProperty,
				DisplayProperty displayProperty) {

			PolarClockFactory polarClockFactory = new PolarClockFactory();
			polarClockFactory.setApplicationProperty(applicationProperty);
			polarClockFactory.setDisplayProperty(displayProperty);
			return polarClockFactory.create();
		}

		private void updateWindow(DisplayProperty displayProperty) {
			polarClock.updateBounds(displayProperty.getWidth(),
					displayProperty.getHeight());
			polarClock.setOrientation(displayProperty.getOrientation());
		}

		@Override
		protected synchronized void update() {
			SurfaceHolder holder = getSurfaceHolder();
			Canvas canvas = null;

			// lockCanvas gives null until the SurfaceView's surface is created, and that frame is
			// skipped; exceptions are swallowed so the timer thread keeps running.
			try {
				canvas = holder.lockCanvas();
				if (canvas != null) {
					polarClock.refreshClocks();
					polarClock.render(canvas);
				}
			} catch (Exception e) {
			} finally {
				try {
					holder.unlockCanvasAndPost(canvas);
				} catch (Exception exception) {
				}
			}
		}

		public void onVisibilityChanged(boolean visible) {
			this.visible = visible;
			// Runs on the caller's thread, and the final update draws one frame there even when
			// hiding.
			if (visible) {
				createPolarClock();
				startTimer(displayProperty.getFPS());
				polarClock.refreshClocks();
			} else {
				purgeTimer();
				polarClock.resetClockHand();
			}
			update();
		}

		public void onOffsetsChanged(float xOffset, float yOffset,
				float xOffsetStep, float yOffsetStep, int xPixelOffset,
				int yPixelOffset) {
			// The offset arguments are unused; bounds are recomputed only when the display reports
			// a rotation.
			if (displayProperty.isRotated()) {
				updateWindow(displayProperty);
				update();
			}
		}
		public void updateDisplayState(int cur_state) {
			
		}
		/**
		 * Only stops the timer; the clock is not recycled here.
		 */
		public void onDestroy() {
			purgeTimer();
		}



		@Override
		protected boolean isVisible() {
			return visible;
		}



		/**
		 * The holder is fetched from the view on every frame.
		 */
		public SurfaceHolder getSurfaceHolder() {
			return surfaceView.getHolder();
		}
		

	}
}
