/*
 * Draws a flat button built in code, with text, icon, alignment and size given to the constructor.
 * Its drawing rect comes from the layout params, not from the measured view size. Geometry
 * therefore changes only when params, text, icon or alignment are set. refreshIcon depends on the
 * rect that refreshRect stores, and onDraw only reads the cached values.
 */
package flask.app.polarclock.activity.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

class RelativeUIButton extends Button {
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
	private Align align;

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

	public RelativeUIButton(Context context, String text, Drawable icon, Align align, int size){
		super(context);
		 
		// LEFT and RIGHT buttons get LinearLayout params with weight 1 and the given height; any
		// other alignment gets a size-by-size square.
		if(align == Align.LEFT || align == Align.RIGHT) {
			this.params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, size, 1f);
		} else {
			this.params = new ViewGroup.LayoutParams(size, size);
		}
		// The parent lays the button out with these params when it is added.
		super.setLayoutParams(this.params);
		
		// align and textPaint are set only after the params, which is why the super setter is used
		// above. The override would call refreshRect and refreshIcon, which read textPaint and
		// align while both are still null.
		this.align = align;

		textPaint = new Paint();
		textPaint.setColor(Color.WHITE);
		textPaint.setAntiAlias(true);
		textPaint.setTextAlign(align);
		textPaint.setTextSize(textSize);

		// setText fills the rect from the params before setIcon places the icon in it; in the
		// reverse order the icon would be positioned in an empty rect.
		this.setText(text);
		this.setIcon(icon);

	}

	@Override
	public void setLayoutParams(ViewGroup.LayoutParams params) {
		// Hands the params to the view as well, then recomputes geometry from them.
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

	public void refreshRect() {
		// For a CENTER button of size 100 this gives a 100 x 100 rect, so refreshIcon puts the
		// icon at x 34 to 66, y 18 to 50.
		rect.set(0, 0, params.width, params.height);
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
			leftPadding = (int) ((rect.width() / 2.0f) - iconSize);
			leftTextPadding = leftPadding - iconSize;
			break;
		case LEFT:
			leftPadding = (int) ((rect.width() / 2.0f) - iconSize);
			leftTextPadding = leftPadding - iconSize;
			leftPadding *= -1;
			leftTextPadding *= -1;
			break;
		case CENTER:
			topPadding = iconSize / 2;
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

		if (isPressed()) {
			canvas.drawRoundRect(rect, 5, 5, defaultPressedPaint);
		}

	}
}
