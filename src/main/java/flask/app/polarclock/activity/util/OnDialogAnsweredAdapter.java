/*
 * Dialog callbacks that do nothing by default, so subclasses override only onOk, onCancel or
 * after.
 */
package flask.app.polarclock.activity.util;

import android.content.DialogInterface;

public abstract class OnDialogAnsweredAdapter {
    public void onOk(final DialogInterface dialog) { }
    public void onCancel(final DialogInterface dialog) { }
    public void after(final DialogInterface dialog) { }
}
