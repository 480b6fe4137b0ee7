/*
 * Shows toasts, alert dialogs and two-button confirm dialogs through the context held in the
 * injected field. Each alert overload turns optional resource IDs into strings (null stays null)
 * and funnels into the four-argument String form. That form builds the dialog, is cancelable
 * unless told otherwise, and routes button and cancel events to an optional
 * OnDialogAnsweredAdapter. Confirm overloads funnel likewise into the five-argument form with
 * custom button labels. Both builders return early for a finishing or destroyed Activity, and they
 * only print exceptions from building or showing, so callers get no failure signal.
 */
package flask.app.polarclock.activity.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.widget.Toast;

import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;
import org.androidannotations.annotations.UiThread;

@EBean
public class DefaultUserInteractor implements UserInteractor {

    /**
     * Set from outside before any method runs; every string lookup and dialog builder uses it, and
     * it decides what isContextDead answers.
     */
    @RootContext
    protected Context context;

    protected ProgressDialog progress;

    /**
     * With REUSE the body runs directly when already on the main thread, and is otherwise queued
     * to it.
     */
    @Override
    @UiThread(propagation = UiThread.Propagation.REUSE)
    public void showToastMessage(final int resId) {
        // The ID is resolved before any toast exists, so an unknown ID throws from getString and
        // nothing is shown.
        showToastMessage(context.getString(resId));
    }

    @Override
    @UiThread(propagation = UiThread.Propagation.REUSE)
    public void showToastMessage(String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    @Override
    @UiThread(propagation = UiThread.Propagation.REUSE)
    public void showAlertDialog(final Integer titleResId) {
        showAlertDialog(titleResId, null);
    }

    @Override
    @UiThread(propagation = UiThread.Propagation.REUSE)
    public void showAlertDialog(final String title) {
        showAlertDialog(title, null);
    }

    @Override
    @UiThread(propagation = UiThread.Propagation.REUSE)
    public void showAlertDialog(final Integer titleResId, final Integer messageResId) {
        // Null IDs are passed on as null rather than looked up; e.g. a null titleResId with a set
        // messageResId gives a dialog with a message and no title.
        String title = titleResId != null ? context.getString(titleResId) : null;
        String message = messageResId != null ? context.getString(messageResId) : null;
        showAlertDialog(title, message, null);
    }

    @Override
    @UiThread(propagation = UiThread.Propagation.REUSE)
    public void showAlertDialog(final String title, final String message) {
        showAlertDialog(title, message, null);
    }

    @Override
    @UiThread(propagation = UiThread.Propagation.REUSE)
    public void showAlertDialog(final Integer titleResId, final Integer messageResId, final OnDialogAnsweredAdapter onDialogAnsweredAdapter) {
        String title = titleResId != null ? context.getString(titleResId) : null;
        String message = messageResId != null ? context.getString(messageResId) : null;
        showAlertDialog(title, message, onDialogAnsweredAdapter);
    }

    @Override
    @UiThread(propagation = UiThread.Propagation.REUSE)
    public void showAlertDialog(final Integer titleResId, final Integer messageResId,
                                final boolean cancelable, final OnDialogAnsweredAdapter onDialogAnsweredAdapter) {
        String title = titleResId != null ? context.getString(titleResId) : null;
        String message = messageResId != null ? context.getString(messageResId) : null;
        showAlertDialog(title, message, cancelable, onDialogAnsweredAdapter);
    }

    @Override
    @UiThread(propagation = UiThread.Propagation.REUSE)
    public void showAlertDialog(final String title, final String message, final OnDialogAnsweredAdapter onDialogAnsweredAdapter) {
        // Cancelable defaults to true here, so the back button can close the dialog and reach the
        // cancel listener.
        showAlertDialog(title, message, true, onDialogAnsweredAdapter);
    }

    @Override
    @UiThread(propagation = UiThread.Propagation.REUSE)
    public void showAlertDialog(final String title, final String message, final boolean cancelable, final OnDialogAnsweredAdapter onDialogAnsweredAdapter) {
        try {
            // Returns without showing anything when the Activity is finishing or destroyed.
            if (isContextDead()) return;

            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            // With cancelable false the back button cannot close the dialog, so the OK button is
            // the user's way out.
            builder.setCancelable(cancelable);
            builder.setTitle(title)
                    .setMessage(message)
                    .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The adapter is optional; when present onOk runs before after, and
                            // dismiss comes last.
                            if (onDialogAnsweredAdapter != null) {
                                onDialogAnsweredAdapter.onOk(dialog);
                                onDialogAnsweredAdapter.after(dialog);
                            }
                            dialog.dismiss();
                        }
                    })
                    .setOnCancelListener(new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialog) {
                            // Reached when a cancelable dialog is cancelled; onCancel then after,
                            // mirroring the OK path.
                            if (onDialogAnsweredAdapter != null) {
                                onDialogAnsweredAdapter.onCancel(dialog);
                                onDialogAnsweredAdapter.after(dialog);
                            }
                            dialog.dismiss();
                        }
                    })
                    .create()
                    .show();
        } catch (Exception e) {
            // The exception is only printed, so the caller cannot tell the dialog failed to
            // appear.
            e.printStackTrace();
        }
    }

    @Override
    @UiThread(propagation = UiThread.Propagation.REUSE)
    public void showConfirmDialog(final Integer titleResId, final Integer messageResId, final OnDialogAnsweredAdapter onDialogAnsweredAdapter) {
        String title = titleResId != null ? context.getString(titleResId) : null;
        String message = messageResId != null ? context.getString(messageResId) : null;
        showConfirmDialog(title, message, onDialogAnsweredAdapter);
    }

    @Override
    @UiThread(propagation = UiThread.Propagation.REUSE)
    public void showConfirmDialog(final String title, final String message, final OnDialogAnsweredAdapter onDialogAnsweredAdapter) {
        // Default labels are the platform's OK and No strings.
        showConfirmDialog(title, message, context.getString(android.R.string.ok), context.getString(android.R.string.no), onDialogAnsweredAdapter);
    }

    /**
     * No UI-thread annotation, and the subclass does not override this form, so it runs on the
     * caller's thread; the other confirm overloads reach it already on the main thread.
     */
    @Override
    public void showConfirmDialog(final String title, final String message, final String ok, final String no, final OnDialogAnsweredAdapter onDialogAnsweredAdapter) {
        try {
            if (isContextDead()) return;

            // Cancelable stays at the builder default and no cancel listener is set, so the back
            // button closes this dialog without calling any adapter method.
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setTitle(title)
                    .setMessage(message)
                    .setPositiveButton(ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            if (onDialogAnsweredAdapter != null) {
                                onDialogAnsweredAdapter.onOk(dialogInterface);
                                onDialogAnsweredAdapter.after(dialogInterface);
                            }
                            dialogInterface.dismiss();
                        }
                    })
                    .setNegativeButton(no, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            // The No button reports through onCancel, so onCancel covers an
                            // explicit refusal here as well as a cancelled alert.
                            if (onDialogAnsweredAdapter != null) {
                                onDialogAnsweredAdapter.onCancel(dialogInterface);
                                onDialogAnsweredAdapter.after(dialogInterface);
                            }
                            dialogInterface.dismiss();
                        }
                    })
                    .create()
                    .show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private boolean isContextDead() {
        // A non-Activity context always counts as alive; isDestroyed exists only from API 17
        // (JELLY_BEAN_MR1), so older devices check isFinishing alone.
        return context instanceof Activity && (((Activity) context).isFinishing()
                || (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && ((Activity) context).isDestroyed()));
    }
}
