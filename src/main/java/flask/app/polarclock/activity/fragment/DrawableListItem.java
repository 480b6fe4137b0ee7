/*
 * A list entry that holds a text label and either a drawable icon or a drawable resource id.
 * toString returns the label, and recycle frees the icon's bitmap.
 */
package flask.app.polarclock.activity.fragment;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

public class DrawableListItem {
    private String text;
    private Drawable icon;
    private int drawableId;

    public DrawableListItem(String text, Drawable icon) {
        this.text = text;
        this.icon = icon;
    }

    /**
     * Items built with this constructor have no icon, so recycle cannot be used on them.
     */
    public DrawableListItem(String text, int drawableId) {
        this.text = text;
        this.drawableId = drawableId;
    }

    public Drawable getIcon() {
        return icon;
    }

    public int getDrawableId() {
        return drawableId;
    }

    /**
     * Needs an icon that is a BitmapDrawable. Afterwards getIcon and toString both return null.
     */
    public void recycle() {
        BitmapDrawable bitmapDrawable = (BitmapDrawable) getIcon();
        bitmapDrawable.getBitmap().recycle();
        icon = null;
        text = null;
    }

    @Override
    public String toString() {
        return text;
    }
}
