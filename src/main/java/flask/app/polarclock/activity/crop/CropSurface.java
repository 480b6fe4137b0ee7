/*
 * Builds the crop screen on the shared button surface. The picture is turned upright once and
 * fitted to the screen. From then on the code works in two coordinate systems: screen pixels for
 * touches and drawing, and picture pixels for the selection. The two are linked by scale and the
 * shown rectangle. Buttons and drags change only the selection, the frame shape and the two effect
 * settings. drawBeforeUI paints from that state, and callers read it back through the three
 * getters.
 */
package flask.app.polarclock.activity.crop;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;

import de.greenrobot.event.EventBus;

import flask.app.polarclock.R;
import flask.app.polarclock.activity.SimpleButtonSurface;
import flask.app.polarclock.activity.util.BitmapImageEditor;
import flask.app.polarclock.activity.view.PressEvent;
import flask.app.polarclock.activity.view.dep.RoundButton;

/**
 * Shows the picked picture fitted to the screen under a selection frame of the screen's shape,
 * which the user drags. The selection is kept in the picture's own pixels. Every button press is
 * posted as a PressEvent after the surface has acted on it.
 */
public class CropSurface extends SimpleButtonSurface {
	private final Bitmap picture;
	/**
	 * Where the picture is drawn on screen: scaled to fit whole and centred, so one axis may be
	 * left with bars.
	 */
	private final RectF shown = new RectF();
	/**
	 * Screen pixels per picture pixel. E.g. a 705×470 picture on a 320×470 screen gives min(0.454,
	 * 1.0) = 0.454, a 320×213 image whose top sits at (470 − 213) / 2 ≈ 128.
	 */
	private final float scale;
	private final Rect selection = new Rect();
	/**
	 * Shape the selection keeps. It starts as the screen's shape and swaps on ROTATE.
	 */
	private int frameWidth, frameHeight;
	private int blurRadius = 0;
	private boolean dotShadow = false;

	private boolean dragging;
	/**
	 * Touch point and selection corner at ACTION_DOWN. Moves are measured from these, so rounding
	 * does not build up over many events.
	 */
	private float downX, downY;
	private int downLeft, downTop;

	private final Paint shadePaint = new Paint();
	private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Path shadePath = new Path();

	public CropSurface(Context context, Bitmap picked, int width, int height, int naviHeight, int orientation) {
		super(context, width, height, naviHeight);
		picture = BitmapImageEditor.rotate(picked, orientation);
		scale = Math.min((float) width / picture.getWidth(), (float) height / picture.getHeight());
		float w = picture.getWidth() * scale, h = picture.getHeight() * scale;
		shown.set((width - w) / 2, (height - h) / 2, (width + w) / 2, (height + h) / 2);
		frameWidth = width;
		frameHeight = height;
		fitSelection();
		BlurAmountStepper.init();

		shadePaint.setColor(0x99000000);
		// EVEN_ODD leaves the area where the two rectangles overlap unfilled, so the shade darkens
		// only the picture outside the frame.
		shadePath.setFillType(Path.FillType.EVEN_ODD);
		framePaint.setColor(0xFFFFFFFF);
		framePaint.setStyle(Paint.Style.STROKE);
		framePaint.setStrokeWidth(2);

		// The order of these calls sets each button's index in its layout's list.
		addButtonAtTop(button(BTN.ROTATE, R.drawable.rotate));
		addButtonAtTop(button(BTN.FIT2SCREEN, R.drawable.expend));
		addButtonAtTop(button(BTN.ALIGN_VERTICAL, R.drawable.align_vertical));
		addButtonAtTop(button(BTN.ALIGN_HORIZONTAL, R.drawable.align_horizontal));
		addButtonAtTop(button(BTN.BLUR, R.drawable.blur));
		addButtonAtTop(button(BTN.DOT_SHADOW, R.drawable.dotted));
		addButtonAtBottom(button(BTN.GALLERY, R.drawable.gallery));
		addButtonAtBottom(button(BTN.CANCEL, R.drawable.no));
		addButtonAtBottom(button(BTN.APPLY, R.drawable.ok));
	}

	private RoundButton button(final BTN btn, int iconRid) {
		return createButton(btn.getTextRid(), iconRid, Paint.Align.CENTER, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				press(btn);
			}
		});
	}

	private void press(BTN btn) {
		switch (btn) {
		case ROTATE:
			int turned = frameWidth;
			frameWidth = frameHeight;
			frameHeight = turned;
			fitSelection();
			break;
		case FIT2SCREEN:
			fitSelection();
			break;
		case ALIGN_VERTICAL:
			selection.offsetTo(selection.left, (picture.getHeight() - selection.height()) / 2);
			break;
		case ALIGN_HORIZONTAL:
			selection.offsetTo((picture.getWidth() - selection.width()) / 2, selection.top);
			break;
		case BLUR:
			blurRadius = BlurAmountStepper.next();
			break;
		case DOT_SHADOW:
			dotShadow = !dotShadow;
			break;
		default:
			break;
		}
		// Posted after the switch, so a listener reading the surface already sees the new state.
		EventBus.getDefault().post(new PressEvent(btn));
	}

	/**
	 * The largest frame of the current shape that the picture holds, centred.
	 */
	private void fitSelection() {
		// E.g. for a 705×470 picture and a 320×470 frame: ratio = min(2.20, 1.0) = 1.0, giving a
		// 320×470 selection at left (705 − 320) / 2 = 192, top 0.
		float ratio = Math.min((float) picture.getWidth() / frameWidth, (float) picture.getHeight() / frameHeight);
		int w = (int) (frameWidth * ratio), h = (int) (frameHeight * ratio);
		selection.set(0, 0, w, h);
		selection.offsetTo((picture.getWidth() - w) / 2, (picture.getHeight() - h) / 2);
	}

	/**
	 * A touch that starts off the buttons drags the frame; it never leaves the picture.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent e) {
		super.onTouchEvent(e);
		switch (e.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// super.onTouchEvent has already taken this event, so onPressedButton is non-null when
			// the press began on a button, and then the frame stays put.
			dragging = onPressedButton == null;
			downX = e.getX();
			downY = e.getY();
			downLeft = selection.left;
			downTop = selection.top;
			break;
		case MotionEvent.ACTION_MOVE:
			if (dragging) {
				// Screen movement divided by scale gives picture pixels. Dragging 100 screen
				// pixels left at scale 0.454 moves about 220, so from left 192 the frame stops at
				// the clamp, 0.
				int left = downLeft + Math.round((e.getX() - downX) / scale);
				int top = downTop + Math.round((e.getY() - downY) / scale);
				selection.offsetTo(Math.max(0, Math.min(left, picture.getWidth() - selection.width())),
						Math.max(0, Math.min(top, picture.getHeight() - selection.height())));
			}
			break;
		default:
			// Up, cancel and any other action end the drag.
			dragging = false;
			break;
		}
		// Taking every event, the down included, keeps the following moves coming to this view.
		return true;
	}

	@Override
	protected void drawBeforeUI(Canvas canvas) {
		canvas.drawColor(backgroundColor);
		canvas.drawBitmap(picture, null, shown, null);
		// Maps the selection back to screen pixels, the inverse of the drag's conversion.
		RectF frame = new RectF(shown.left + selection.left * scale, shown.top + selection.top * scale,
				shown.left + selection.right * scale, shown.top + selection.bottom * scale);
		shadePath.reset();
		shadePath.addRect(shown, Path.Direction.CW);
		shadePath.addRect(frame, Path.Direction.CW);
		canvas.drawPath(shadePath, shadePaint);
		canvas.drawRect(frame, framePaint);
	}

	public Rect getSelectionRect() {
		// A copy, so callers cannot move the frame through it.
		return new Rect(selection);
	}

	public int getBlurRadius() {
		return blurRadius;
	}

	public boolean isDotShadow() {
		return dotShadow;
	}
}
