package flask.app.polarclock.activity.dialog;

import android.util.Log;
import android.widget.SeekBar;

/**
 * Writes an error log line on every progress change and keeps no state.
 */
class OnSeekBarChangeImpl implements SeekBar.OnSeekBarChangeListener {
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        Log.e("OnSeekBarChangeImpl", "Not implemented!");
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
