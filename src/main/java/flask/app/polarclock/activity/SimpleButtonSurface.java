/*
 * Draws rows of round buttons on a translucent SurfaceView and redraws the whole frame on a timer
 * while the surface exists. Subclasses create buttons and add them to a top row or a bottom row,
 * and can paint around the buttons through drawBeforeUI and drawAfterUI. Touch handling keeps the
 * button pressed on touch-down in onPressedButton, and a click fires only when the finger lifts
 * over that same button.
 */
package flask.app.polarclock.activity;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import flask.app.polarclock.activity.view.dep.LinearButtonLayout;
import flask.app.polarclock.activity.view.dep.RoundButton;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class SimpleButtonSurface extends SurfaceView implements SurfaceHolder.Callback {
	protected int backgroundColor;

	protected int btnSize, btnGap;

	protected int height, width, naviHeight;

	protected SurfaceHolder holder;

	protected LinearButtonLayout bottomLayout;

	protected LinearButtonLayout topLayout;

	protected RoundButton onPressedButton;

	protected Timer timer;
  protected Context context;

  private static final String TAG = SimpleButtonSurface.class.toString();

	public SimpleButtonSurface(final Context context,
                             final int width,
                             final int height,
                             final int naviHeight) {
		super(context);
    this.context = context;
		this.backgroundColor = 0xff242424;
		this.btnGap = 5;
		this.btnSize = 80;
		onPressedButton = null;

		holder = this.getHolder();
		holder.addCallback(this);
		holder.setFormat(PixelFormat.TRANSLUCENT);
		this.width = width;
		this.height = height;
		this.naviHeight = naviHeight;
		// Button size and gap follow the height passed in. For example, height 1920 gives btnSize
		// (int)(192 + 0.5) = 192 and btnGap (int)(12 + 0.5) = 12.
		btnSize = (int) (height * 0.1f + 0.5f);
		btnGap = (int) (btnSize / 16f + 0.5f);
		setFocusable(true);
	}

	protected RoundButton createButton(final String text, final int iconRid, Paint.Align textAlign, OnClickListener clickListener) {
		RoundButton result = new RoundButton(text, getDrawable(iconRid), textAlign);
		result.setOnClickListener(clickListener);
		return result;
	}

	protected RoundButton createButton(final int textRid, final int iconRid, Paint.Align textAlign, OnClickListener clickListener) {
		return createButton(getResources().getString(textRid), iconRid, textAlign, clickListener);
	}

	protected void addButtonAtTop(RoundButton btn) {
		if (topLayout == null)
			topLayout = new LinearButtonLayout(0, btnGap, width, btnSize, btnGap);
		topLayout.addButton(btn);
		// The layout is recomputed after every add, so the positions account for the button just
		// added.
		topLayout.setStackLayout();
	}

	protected void addButtonAtBottom(RoundButton btn) {
		if (bottomLayout == null)
			bottomLayout = new LinearButtonLayout(0, height - btnSize - btnGap - naviHeight, width, btnSize, btnGap);
		bottomLayout.addButton(btn);
		bottomLayout.setFit2ScreenLayout();
	}

	protected void draw() {
		try {
			// lockCanvas returns null while the surface is not available; that frame is then
			// skipped without posting.
			Canvas canvas = holder.lockCanvas();

			if (canvas != null) {
				drawBeforeUI(canvas);
				try {
					// Pops a save that drawBeforeUI may have left, so the buttons are drawn
					// without its transforms. If nothing was saved, Android throws
					// IllegalStateException, which is ignored here.
					canvas.restore();
				} catch (IllegalStateException ise) {
				}
				drawUI(canvas);
				drawAfterUI(canvas);
				holder.unlockCanvasAndPost(canvas);
			}
		} catch (Exception e) {
      e.printStackTrace();
    }
	}

	protected void drawBeforeUI(Canvas canvas) {
	}

	protected void drawUI(Canvas canvas) {
		if (topLayout != null)
			topLayout.draw(canvas);
		if (bottomLayout != null)
			bottomLayout.draw(canvas);		
	}

	protected void drawAfterUI(Canvas canvas) {
	}

  @Override
	public void surfaceCreated(final SurfaceHolder holder) {
		// One frame is drawn at once on the callback thread, before the timer starts.
		draw();
		timer = new Timer();
		// Runs draw on the Timer's own thread, not the UI thread: first with no delay, then every
		// 16 ms (about 60 frames a second) until surfaceDestroyed cancels it.
		timer.schedule(new TimerTask() {
			@Override
			public void run() {
				draw();
			}
		}, 0, 16);
	}

  @Override
	public void surfaceChanged(final SurfaceHolder holder, final int format,
			final int width, final int height) {
		// Only the stored size changes; rows already created keep the positions they were given.
		this.width = width;
		this.height = height;
	}

  @Override
	public void surfaceDestroyed(final SurfaceHolder holder) {
		// Cancelling stops further frames, and purge drops the cancelled task from the timer's
		// queue.
		if (timer != null) {
			timer.cancel();
			timer.purge();
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent e) {
		int mx = (int) e.getX(), my = (int) e.getY();
		int action = e.getAction(); 
		switch (action) {
		case MotionEvent.ACTION_DOWN:
			// The hit test only sets onPressedButton on a match, so it is cleared first; a touch
			// outside every button leaves it null.
			onPressedButton = null;
			checkOnPress(mx, my);
			if (onPressedButton != null)
				onPressedButton.showOnPress();
			break;
		case MotionEvent.ACTION_UP:
			// For example, press A and release on A: A clicks and is un-highlighted. Press A and
			// release on B: nothing clicks, and both A and B get hideOnPress.
			RoundButton before = onPressedButton;
			onPressedButton = null;
			checkOnPress(mx, my);
			if (onPressedButton != null) {
				if (onPressedButton.equals(before))
					onPressedButton.performClick();
				onPressedButton.hideOnPress();
				onPressedButton = null;
			}
			if (before != null)
				before.hideOnPress();
			break;
		}
		// Consumed, so the up event of the same gesture arrives here too.
		return true;
	}
	private void checkOnPress(int mx, int my) {
		if (topLayout != null)
			checkOnPress(topLayout.getButtonList(), mx, my);
		if (bottomLayout != null)
			checkOnPress(bottomLayout.getButtonList(), mx, my);
	}

	/**
	 * The first matching button in the list wins. Top is tested before bottom, so if a point fell
	 * in both rows the bottom hit would replace the top one.
	 */
	protected void checkOnPress(List<RoundButton> buttonList, int mx, int my) {
		for (RoundButton btn : buttonList) {
			if (btn.contains(mx, my)) {
				onPressedButton = btn;
				break;
			}
		}
	}

	protected Drawable getDrawable(final int rid) {
		return getResources().getDrawable(rid);
	}
}
