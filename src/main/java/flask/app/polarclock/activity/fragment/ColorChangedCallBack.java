/*
 * Callback that receives a newly chosen color as an int.
 */
package flask.app.polarclock.activity.fragment;

public interface ColorChangedCallBack {
     void onChanged(int newColor);
}
