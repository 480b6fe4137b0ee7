/*
 * Contract for user feedback: toasts, alerts and confirm dialogs, each offered with resource IDs
 * or literal strings, an optional message and an optional OnDialogAnsweredAdapter to receive the
 * answer.
 */
package flask.app.polarclock.activity.util;

public interface UserInteractor {

    void showToastMessage(int resId);

    void showToastMessage(String text);

    void showAlertDialog(Integer titleResId);

    void showAlertDialog(String title);

    void showAlertDialog(Integer titleResId, Integer messageResId);

    void showAlertDialog(String title, String message);

    void showAlertDialog(Integer titleResId, Integer messageResId, OnDialogAnsweredAdapter onDialogAnsweredAdapter);

    /**
     * cancelable decides whether the back button can close the alert.
     */
    void showAlertDialog(Integer titleResId, Integer messageResId, boolean cancelable, OnDialogAnsweredAdapter onDialogAnsweredAdapter);

    void showAlertDialog(String title, String message, OnDialogAnsweredAdapter onDialogAnsweredAdapter);

    void showAlertDialog(String title, String message, boolean cancelable, OnDialogAnsweredAdapter onDialogAnsweredAdapter);

    void showConfirmDialog(Integer titleResId, Integer messageResId, OnDialogAnsweredAdapter onDialogAnsweredAdapter);

    void showConfirmDialog(String title, String message, OnDialogAnsweredAdapter onDialogAnsweredAdapter);

    /**
     * ok and no are the button labels; in DefaultUserInteractor the other confirm forms pass the
     * platform's OK and No.
     */
    void showConfirmDialog(String title, String message, String ok, String no, OnDialogAnsweredAdapter onDialogAnsweredAdapter);
}
