/*
 * Value-change listener for the picker that only writes an error-level log entry on each change
 * and stores nothing.
 */
package flask.app.polarclock.activity.dialog;

import android.util.Log;

import net.simonvt.numberpicker.NumberPicker;

class OnNumberPickerValueChangeImpl implements NumberPicker.OnValueChangeListener {
    @Override
    public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
        Log.e("OnNumberPickerValueChangeImpl", "Not implemented!");
    }
}
