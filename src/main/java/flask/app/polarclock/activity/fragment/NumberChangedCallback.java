/*
 * Callback base for number-picker dialogs; both hooks do nothing, so subclasses override only the
 * one they need.
 */
package flask.app.polarclock.activity.fragment;

import android.content.DialogInterface;

public abstract class NumberChangedCallback implements DialogInterface.OnCancelListener {
    public void onValueChange(int newVal) {
    }

    @Override
    public void onCancel(DialogInterface dialogInterface) {
    }
}
