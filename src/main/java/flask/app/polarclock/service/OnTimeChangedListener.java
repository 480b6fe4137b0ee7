/*
 * Callback run on each minute tick to update the clock's time.
 */
package flask.app.polarclock.service;

public interface OnTimeChangedListener {
	void onTimeChanged();
}
