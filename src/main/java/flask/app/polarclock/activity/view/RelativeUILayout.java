/*
 * Hosts two rows inflated from a layout resource, a top and a bottom one, and routes each added
 * view to a row by RelativeLocation. The helpers build RelativeUIButtons of size 100: a centred
 * one for the top row, and a left and right pair for the bottom.
 */
package flask.app.polarclock.activity.view;

import android.content.Context;
import android.graphics.Paint.Align;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import flask.app.polarclock.R;

public class RelativeUILayout extends RelativeLayout {
	private LinearLayout top;
	private LinearLayout bottom;
	public RelativeUILayout(Context context) {
		super(context);
		
		((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.cropimage, this, true);
		
		// The inflated layout must hold LinearLayouts with these ids, or the casts or later
		// addView calls fail.
		top = (LinearLayout) findViewById(R.id.ll_top);
		bottom = (LinearLayout) findViewById(R.id.ll_bottom);
	}
	
	public void addView(RelativeLocation location, View view) {
		switch(location) {
		case TOP:
			top.addView(view);
			break;
		case BOTTOM:
			bottom.addView(view);
			break;
		}
	}
	
	public void addTopButton(String text, Drawable icon, OnClickListener listener){
		RelativeUIButton btn = new RelativeUIButton(getContext(), text, icon, Align.CENTER, 100);
		btn.setOnClickListener(listener);
		this.addView(RelativeLocation.TOP, btn);
	}
	
	public void setBottomButton(String lText, Drawable lIcon, OnClickListener lListener, String rText, Drawable rIcon, OnClickListener rListener) {
		RelativeUIButton left = new RelativeUIButton(getContext(), lText, lIcon, Align.LEFT, 100);
		RelativeUIButton right = new RelativeUIButton(getContext(), rText, rIcon, Align.RIGHT, 100);
		left.setOnClickListener(lListener);
		right.setOnClickListener(rListener);
		// Each call appends another pair rather than replacing earlier buttons; left is added
		// first, so it comes first in the row.
		addView(RelativeLocation.BOTTOM, left);
		addView(RelativeLocation.BOTTOM, right);
	}
	
}
