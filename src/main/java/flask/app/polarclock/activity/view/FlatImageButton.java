/*
 * Draws a flat button inflated from XML: a rounded body, a text label, an optional icon, and a
 * light overlay while pressed. The constructor reads the alignment and the icon from styled
 * attributes. refreshRect caches the view's width and height as the body rect plus a text anchor.
 * refreshIcon derives icon bounds and text offsets from that rect, so it must run after
 * refreshRect. Both run again on each size or layout-params change, and onDraw only reads the
 * cached geometry.
 */
package flask.app.polarclock.activity.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.Button;

import flask.app.polarclock.R;

public class FlatImageButton extends Button {
	/**
	 * Static, so these paints are shared by every button.
	 */
	private static final Paint defaultPaint;
	private static final Paint defaultPressedPaint;
	private String text;
	private Drawable icon;

	private Paint paint = defaultPaint;
	private Paint textPaint;

	private RectF rect = new RectF();
	private PointF center = new PointF();

	private Rect iconBound = new Rect();

	private float textSize = 32f;
	private int topPadding = 0;
	private int leftPadding = 0;
	private int iconSize = 32;
	private int topTextPadding = 0;
	private int leftTextPadding = 0;
	private ViewGroup.LayoutParams params;
	private Align align = Align.CENTER;

	static {
		defaultPaint = new Paint();
		defaultPaint.setColor(0xAA111111);
		defaultPaint.setAntiAlias(true);
		defaultPaint.setStyle(Paint.Style.FILL);

		defaultPressedPaint = new Paint();
		defaultPressedPaint.setColor(0x88FFFFFF);
		defaultPressedPaint.setAntiAlias(true);
		defaultPressedPaint.setStyle(Paint.Style.FILL);
	}

	public FlatImageButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray a = context.obtainStyledAttributes(attrs,
				R.styleable.flatimagebutton_style);

		// Index 0 must name a Paint.Align constant exactly (LEFT, RIGHT or CENTER); valueOf throws
		// on any other name. Without it the button keeps CENTER.
		CharSequence alignS = a.getString(0);
		// Index 1 holds an icon drawable resource; 0 means none was given.
		int iconID = a.getResourceId(1, 0);

		if (alignS != null) {
			align = Align.valueOf(alignS.toString());
		}

		if (iconID != 0) {
			icon = getResources().getDrawable(iconID);
			// The view has no size yet, so these bounds are recomputed in onSizeChanged.
			setIcon(icon);
		}

		textPaint = new Paint();
		textPaint.setColor(Color.WHITE);
		textPaint.setAntiAlias(true);
		textPaint.setTextAlign(align);
		textPaint.setTextSize(textSize);

		this.setText("TEST");

		a.recycle();
		// Clears the will-not-draw flag so the framework calls onDraw.
		this.setWillNotDraw(false);
	}

	@Override
	public void setLayoutParams(ViewGroup.LayoutParams params) {
		super.setLayoutParams(params);
		this.params = params;

		refreshRect();
		refreshIcon();
	}

	public void setIcon(Drawable icon) {
		this.icon = icon;
		iconBound = new Rect();
		refreshIcon();
	}

	public void setText(String text) {
		this.text = text;
		this.refreshRect();
	}

	@Override
	public void setTextSize(float size) {
		this.textSize = size;
		this.textPaint.setTextSize(size);
	}

	public void setAlign(Align align) {
		this.align = align;
		textPaint.setTextAlign(align);
		this.refreshIcon();
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// The laid-out size replaces the one the rect was built from.
		refreshRect();
		refreshIcon();
	}

	public void refreshRect() {
		rect.set(0, 0, this.getWidth(), this.getHeight());
		// Ascent is negative, so subtracting half of (descent + ascent) lowers the baseline to
		// centre the glyphs: with ascent -30 and descent 8 the baseline sits 11 px below the
		// rect's centre.
		center.set(rect.centerX(), rect.centerY()
				- (textPaint.descent() + textPaint.ascent()) / 2.0f);
	}

	// Places the icon and the text offsets according to the alignment
	private void refreshIcon() {

		int cx = (int) rect.centerX();
		int cy = (int) rect.centerY();
		// Each alignment sets only its own offsets, so those of an earlier one are cleared.
		topPadding = leftPadding = topTextPadding = leftTextPadding = 0;

		switch (align) {
		case RIGHT:
			// For a 200 x 100 rect and a 32 px icon, leftPadding is 100 - 32 = 68, so the icon
			// spans x 152 to 184 and the right-aligned text ends at 100 + 36 = 136, left of the
			// icon.
			leftPadding = (int) ((rect.width() / 2.0f) - iconSize);
			leftTextPadding = leftPadding - iconSize;
			break;
		case LEFT:
			leftPadding = (int) ((rect.width() / 2.0f) - iconSize);
			leftTextPadding = leftPadding - iconSize;
			// Mirrored for LEFT: the same rect puts the icon at x 16 to 48 and starts the text at
			// 64.
			leftPadding *= -1;
			leftTextPadding *= -1;
			break;
		case CENTER:
			topPadding = iconSize / 2;
			// With a 100 px high rect this is (int)(-50 + 24) = -26, so the text is drawn 26 px
			// below the centred baseline, under the icon, which is raised 16 px to span y 18 to
			// 50.
			topTextPadding = (int) ((-rect.bottom / 2.0f) + (topPadding * 1.5f));
			break;
		}

		iconBound.set(cx - iconSize / 2 + leftPadding, cy - iconSize / 2
				- topPadding, iconSize / 2 + cx + leftPadding, iconSize / 2 + cy
				- topPadding);
		if (icon != null) {
			icon.setBounds(iconBound);
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		canvas.drawRoundRect(rect, 5, 5, paint);

		canvas.drawText(text, center.x + leftTextPadding, center.y
				- topTextPadding, textPaint);

		if (icon != null) {
			icon.draw(canvas);
		}

		// Drawn last so the overlay tints the body, text and icon together.
		if (isPressed()) {
			canvas.drawRoundRect(rect, 5, 5, defaultPressedPaint);
		}

	}
}
