/*
 * No-op base for list-picker dialogs that combines click, cancel and item-selected listeners, so
 * one object can be passed to each dialog hook; callers override only what they need, usually
 * onClick with the chosen row index.
 */
package flask.app.polarclock.activity.fragment;

import android.content.DialogInterface;
import android.view.View;
import android.widget.AdapterView;

public abstract class SelectedCallback implements DialogInterface.OnClickListener, DialogInterface.OnCancelListener, AdapterView.OnItemSelectedListener {
    public void onClick(DialogInterface dialogInterface, int newIndex) {
    }

    public void onCancel(DialogInterface dialogInterface) {
    }

    public void onItemSelected(AdapterView<?> parent, View v, int position, long id) {
    }

    public void onNothingSelected(AdapterView<?> parent) {
    }
}
