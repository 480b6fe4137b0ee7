/*
 * Draws a button from nothing but its bounds' height and the chosen text alignment. Hit testing
 * and press handling are left to its owner: contains answers whether a point lies in the bounds,
 * showOnPress and hideOnPress switch the fill colour, and performClick calls the listener.
 */
package flask.app.polarclock.activity.view.dep;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.View;

/**
 * A button drawn straight onto a surface's canvas: a rounded box with its icon above its label,
 * lighter while pressed. The LinearButtonLayout holding it sets its bounds.
 */
public class RoundButton {
	/**
	 * ARGB, both with alpha 0xCC, so what lies under the button shows through a little.
	 */
	private static final int COLOR_NORMAL = 0xCC111111;
	private static final int COLOR_PRESSED = 0xCC777777;

	private final String text;
	private final Drawable icon;
	private final Paint boxPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF bounds = new RectF();
	private View.OnClickListener onClickListener;
	private boolean pressed;

	public RoundButton(String text, Drawable icon, Paint.Align textAlign) {
		this.text = text;
		this.icon = icon;
		textPaint.setColor(Color.WHITE);
		textPaint.setTextAlign(textAlign);
	}

	public void setOnClickListener(View.OnClickListener onClickListener) {
		this.onClickListener = onClickListener;
	}

	public void setBounds(int left, int top, int right, int bottom) {
		bounds.set(left, top, right, bottom);
	}

	public boolean contains(int x, int y) {
		return bounds.contains(x, y);
	}

	public void showOnPress() {
		pressed = true;
	}

	public void hideOnPress() {
		pressed = false;
	}

	public void performClick() {
		if (onClickListener != null) {
			// No View exists for a canvas-drawn button, so the listener gets null.
			onClickListener.onClick(null);
		}
	}

	public void draw(Canvas canvas) {
		// All sizes follow the height. At 100 pixels: corner radius 20, a 50×50 icon centred 40
		// down, and 20-pixel text with its baseline 10 above the bottom.
		float size = bounds.height();
		boxPaint.setColor(pressed ? COLOR_PRESSED : COLOR_NORMAL);
		canvas.drawRoundRect(bounds, size / 5f, size / 5f, boxPaint);

		int half = (int) (size / 4f);
		int cx = (int) bounds.centerX();
		int cy = (int) (bounds.top + size * 0.4f);
		icon.setBounds(cx - half, cy - half, cx + half, cy + half);
		icon.draw(canvas);

		textPaint.setTextSize(size / 5f);
		// Paint anchors text at x according to its alignment, so x is set to the left edge, right
		// edge or centre to match.
		float x = textPaint.getTextAlign() == Paint.Align.LEFT ? bounds.left
				: textPaint.getTextAlign() == Paint.Align.RIGHT ? bounds.right : bounds.centerX();
		canvas.drawText(text, x, bounds.bottom - size / 10f, textPaint);
	}
}
