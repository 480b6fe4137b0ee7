/*
 * Callback run when external media is mounted, used to rebuild the clock.
 */
package flask.app.polarclock.service;

public interface OnMediaMountedListener {
	void onMediaMounted();
}
