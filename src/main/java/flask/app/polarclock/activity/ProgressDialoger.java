/*
 * Contract for a dismissible progress dialog with a dismiss listener, whose show and hide calls
 * each hand back a Runnable.
 */
package flask.app.polarclock.activity;

import android.content.DialogInterface;

public interface ProgressDialoger {
  public void dismiss();

  public void setOnDismissListener(DialogInterface.OnDismissListener listener);

  public Runnable show();

  public Runnable hide();
}
