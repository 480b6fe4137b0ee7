/*
 * Maps each button kind to the string resource id of its label, so a label id can be turned back
 * into a kind.
 */
package flask.app.polarclock.activity.crop;

import flask.app.polarclock.R;

public enum BTN {
	GALLERY(R.string.btn_gallery),
	ROTATE(R.string.btn_rotate),
	FIT2SCREEN(R.string.btn_fit2screen),
	CANCEL(android.R.string.cancel),
	APPLY(R.string.btn_apply),
	ALIGN_VERTICAL(R.string.align_vertical),
	ALIGN_HORIZONTAL(R.string.align_horizontal),
	BLUR(R.string.btn_blur),
	DOT_SHADOW(R.string.btn_dot_shadow);

	private int rid;

	private BTN(int stringRid) {
		this.rid = stringRid;
	}
	/**
	 * Scans the kinds in declaration order and returns the first whose label id matches, or null
	 * when none does.
	 */
	public static BTN getBTN(int rid){
		for(BTN btn: BTN.values()){
			if(btn.getTextRid()==rid){
				return btn;
			}
		}
		return null;
	}
	public int getTextRid() {
		return rid;
	}
}
