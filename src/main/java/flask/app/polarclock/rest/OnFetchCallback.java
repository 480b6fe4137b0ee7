/*
 * Reports a theme request's outcome: fetched themes on success, else failure.
 */
package flask.app.polarclock.rest;

public interface OnFetchCallback {
    public void onFetch(Theme[] themes);
    public void onFail();
}
