/*
 * Runs the polar clock as an Android live wallpaper. onCreateEngine builds one engine from a
 * display property and the stored settings. It then registers a media-mounted receiver that
 * rebuilds the clock and a minute-tick receiver that updates its time. While the wallpaper is
 * visible, a Timer thread redraws at the display's frame rate. createPolarClock and update are
 * synchronized on the engine, so a rebuild and a frame never overlap. onDestroy expects
 * onCreateEngine to have run, since it uses the registers and engine that method creates.
 */
package flask.app.polarclock.service;

import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.service.wallpaper.WallpaperService;
import android.view.SurfaceHolder;

import flask.app.polarclock.PolarClock;
import flask.app.polarclock.PolarClockFactory;
import flask.app.polarclock.property.ApplicationProperty;
import flask.app.polarclock.property.DisplayProperty;
import flask.app.polarclock.property.impl.DefaultDisplayProperty;

import java.util.Timer;
import java.util.TimerTask;

public class LiveWallpaperService extends WallpaperService implements OnMediaMountedListener, OnTimeChangedListener{
	private DisplayProperty displayProperty;
	private WallpaperEngine wallpaperEngine;
	private MediaMountedRegister mediaMountedRegister;
	private TimeChangedRegister timeChangedRegister;

	@Override
	public Engine onCreateEngine() {
		// A repeated engine request stops the previous engine's timer before the fields are
		// replaced.
		if (wallpaperEngine != null) {
			wallpaperEngine.onDestroy();
		}
		displayProperty = new DefaultDisplayProperty(this);
		wallpaperEngine = new WallpaperEngine(SharedPreferenceProvider.getInstance(this),
				displayProperty);

		// Each register keeps its receiver in a static field and drops the previous one before
		// registering, so repeated calls do not add receivers.
		mediaMountedRegister = new MediaMountedRegister(this);
		mediaMountedRegister.registerReceiver(this);
		
		timeChangedRegister = new TimeChangedRegister(this);
		timeChangedRegister.registerReceiver(this);
		
		return wallpaperEngine;
	}

	@Override
	public void onDestroy() {
		mediaMountedRegister.unregisterReceiver();
		timeChangedRegister.unregisterReceiver();
		wallpaperEngine.onDestroy();
		super.onDestroy();
	}

	@Override
	public void onMediaMounted() {
		wallpaperEngine.createPolarClock();
	}
	
	@Override
	public void onTimeChanged() {
		wallpaperEngine.updateTime();
	}

	/**
	 * Drives update from a java.util.Timer; the task runs on the timer's own thread and skips
	 * frames while the wallpaper is hidden.
	 */
	abstract class TimerEngine extends Engine {
		private Timer timer;

		protected void startTimer(int fps) {
			purgeTimer();
			timer = new Timer();
			// The period is ceil(1000 / fps) ms, e.g. 30 fps gives 33.3, rounded up to 34 ms; the
			// first run is immediate.
			timer.schedule(new TimerTask() {
				@Override
				public void run() {
					if (isVisible()) {
						update();
					}
				}
			}, 0, (int) Math.ceil(1000.0f / fps));
		}

		/**
		 * Cancelling discards the timer, so startTimer always builds a new one; clearing the field
		 * makes a second call a no-op.
		 */
		protected void purgeTimer() {
			if (timer != null) {
				timer.cancel();
				timer.purge();
				timer = null;
			}
		}

		protected abstract void update();
	}

	class WallpaperEngine extends TimerEngine {
		private DisplayProperty displayProperty;
		private SharedPreferenceProvider provider;

		private PolarClock polarClock;
		private int currentPixelFormat;
		private boolean performanceMode;

		public WallpaperEngine(SharedPreferenceProvider provider,
				DisplayProperty displayProperty) {
			this.displayProperty = displayProperty;
			this.provider = provider;
			createPolarClock();
		}

		public void updateTime() {
			polarClock.updateTime();
		}

		/**
		 * Rebuilds the clock from the current preferences so changed settings take effect. The old
		 * clock is recycled first. Synchronized with update, so no frame draws a recycled clock.
		 */
		public synchronized void createPolarClock() {
			if (polarClock != null) {
				polarClock.recycle();
			}
			ApplicationProperty property = provider.getApplicationProperty(
					displayProperty, getAssets(), getResources());
			// The new mode reaches the surface on the next update, through switchPerformanceMode.
			performanceMode = property.isPerformanceMode();
			polarClock = createPolarClockFromFactory(property,
					displayProperty);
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

			// lockCanvas returns null while no surface exists, and that frame is skipped.
			// Exceptions are swallowed because one escaping a TimerTask would end the Timer's
			// thread and stop all later frames.
			try {
				// currentPixelFormat starts at 0, which matches neither format, so the first frame
				// always sets one before the canvas is locked.
				switchPerformanceMode(holder);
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

		// Performance mode draws to a 16-bit surface, otherwise a 32-bit one.
		private void switchPerformanceMode(SurfaceHolder holder) {
			if (performanceMode) {
				if (currentPixelFormat != PixelFormat.RGB_565) {
					holder.setFormat(PixelFormat.RGB_565);
					currentPixelFormat = PixelFormat.RGB_565;
				}
			} else if (currentPixelFormat != PixelFormat.RGBA_8888) {
				holder.setFormat(PixelFormat.RGBA_8888);
				currentPixelFormat = PixelFormat.RGBA_8888;
			}
		}

		@Override
		public void onVisibilityChanged(boolean visible) {
			super.onVisibilityChanged(visible);
			// Each show rebuilds the clock, so settings saved while hidden take effect. In both
			// branches one frame is then drawn directly, bypassing the timer's visibility check.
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

		@Override
		public void onOffsetsChanged(float xOffset, float yOffset,
				float xOffsetStep, float yOffsetStep, int xPixelOffset,
				int yPixelOffset) {
			// The offset values are ignored; the engine recomputes bounds and redraws only when
			// the display reports a rotation.
			if (displayProperty.isRotated()) {
				super.onOffsetsChanged(xOffset, yOffset, xOffsetStep,
						yOffsetStep, xPixelOffset, yPixelOffset);
				updateWindow(displayProperty);
				update();
			}
		}

		@Override
		public void onDestroy() {
			purgeTimer();
			super.onDestroy();
		}

	}
}
