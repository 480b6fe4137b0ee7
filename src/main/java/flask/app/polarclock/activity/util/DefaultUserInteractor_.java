/*
 * Wraps each UI-thread method of DefaultUserInteractor so its body runs on the main thread. When
 * the caller is already on the main looper's thread, the method calls the superclass directly.
 * Otherwise it posts a Runnable to a main-looper Handler and returns at once, before the toast or
 * dialog appears. The context is stored in context_, and init_ copies it into the inherited field
 * both at construction and on rebind. Nested overload calls made by the superclass dispatch back
 * through these overrides, find themselves on the main thread, and run inline.
 */
package flask.app.polarclock.activity.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class DefaultUserInteractor_ extends DefaultUserInteractor {

    private Context context_;
    /**
     * Field initializers run before the constructor body, so the main-looper handler is ready for
     * calls from any thread.
     */
    private Handler handler_ = new Handler(Looper.getMainLooper());

    private DefaultUserInteractor_(Context context) {
        context_ = context;
        // init_ must follow the assignment, because it copies context_ into the inherited field
        // that every superclass method reads.
        init_();
    }

    public static DefaultUserInteractor_ getInstance_(Context context) {
        // No caching: each call returns a new instance bound to the given context.
        return new DefaultUserInteractor_(context);
    }

    private void init_() {
        this.context = context_;
    }

    /**
     * Later calls use the new context; a Runnable already posted reads the field only when it
     * runs, so it also uses the new one.
     */
    public void rebind(Context context) {
        context_ = context;
        init_();
    }

    @Override
    public void showAlertDialog(final String title) {
        // Compares threads, and is true only on the main thread (e.g. inside an Activity
        // callback), where the dialog is built synchronously.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.showAlertDialog(title);
        } else {
            // Off the main thread the title is captured and shown on a later main-loop turn, and
            // isContextDead is checked then, not now.
            handler_.post(new Runnable() {

                @Override
                public void run() {
                    // The qualified super call skips this override; the superclass then calls
                    // showAlertDialog(title, null), which dispatches to this class's two-argument
                    // override, already on the main thread, so it runs inline.
                    DefaultUserInteractor_.super.showAlertDialog(title);
                }

            });
        }
    }

    @Override
    public void showAlertDialog(final Integer titleResId, final Integer messageResId, final OnDialogAnsweredAdapter onDialogAnsweredAdapter) {
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.showAlertDialog(titleResId, messageResId, onDialogAnsweredAdapter);
        } else {
            handler_.post(new Runnable() {

                @Override
                public void run() {
                    DefaultUserInteractor_.super.showAlertDialog(titleResId, messageResId, onDialogAnsweredAdapter);
                }

            });
        }
    }

    @Override
    public void showAlertDialog(final Integer titleResId, final Integer messageResId, final boolean cancelable, final OnDialogAnsweredAdapter onDialogAnsweredAdapter) {
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.showAlertDialog(titleResId, messageResId, cancelable, onDialogAnsweredAdapter);
        } else {
            handler_.post(new Runnable() {

                @Override
                public void run() {
                    DefaultUserInteractor_.super.showAlertDialog(titleResId, messageResId, cancelable, onDialogAnsweredAdapter);
                }

            });
        }
    }

    @Override
    public void showAlertDialog(final Integer titleResId) {
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.showAlertDialog(titleResId);
        } else {
            handler_.post(new Runnable() {

                @Override
                public void run() {
                    DefaultUserInteractor_.super.showAlertDialog(titleResId);
                }

            });
        }
    }

    /**
     * Only the two three-argument confirm forms are wrapped; the five-argument form with custom
     * labels keeps the caller's thread.
     */
    @Override
    public void showConfirmDialog(final String title, final String message, final OnDialogAnsweredAdapter onDialogAnsweredAdapter) {
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.showConfirmDialog(title, message, onDialogAnsweredAdapter);
        } else {
            handler_.post(new Runnable() {

                @Override
                public void run() {
                    DefaultUserInteractor_.super.showConfirmDialog(title, message, onDialogAnsweredAdapter);
                }

            });
        }
    }

    @Override
    public void showAlertDialog(final String title, final String message, final boolean cancelable, final OnDialogAnsweredAdapter onDialogAnsweredAdapter) {
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.showAlertDialog(title, message, cancelable, onDialogAnsweredAdapter);
        } else {
            handler_.post(new Runnable() {

                @Override
                public void run() {
                    DefaultUserInteractor_.super.showAlertDialog(title, message, cancelable, onDialogAnsweredAdapter);
                }

            });
        }
    }

    @Override
    public void showToastMessage(final String text) {
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.showToastMessage(text);
        } else {
            handler_.post(new Runnable() {

                @Override
                public void run() {
                    DefaultUserInteractor_.super.showToastMessage(text);
                }

            });
        }
    }

    @Override
    public void showAlertDialog(final String title, final String message, final OnDialogAnsweredAdapter onDialogAnsweredAdapter) {
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.showAlertDialog(title, message, onDialogAnsweredAdapter);
        } else {
            handler_.post(new Runnable() {

                @Override
                public void run() {
                    DefaultUserInteractor_.super.showAlertDialog(title, message, onDialogAnsweredAdapter);
                }

            });
        }
    }

    @Override
    public void showToastMessage(final int resId) {
        // From a background caller, the ID is resolved only when the posted Runnable reaches the
        // superclass, so the lookup happens on the main thread.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.showToastMessage(resId);
        } else {
            handler_.post(new Runnable() {

                @Override
                public void run() {
                    DefaultUserInteractor_.super.showToastMessage(resId);
                }

            });
        }
    }

    @Override
    public void showAlertDialog(final Integer titleResId, final Integer messageResId) {
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.showAlertDialog(titleResId, messageResId);
        } else {
            handler_.post(new Runnable() {

                @Override
                public void run() {
                    DefaultUserInteractor_.super.showAlertDialog(titleResId, messageResId);
                }

            });
        }
    }

    @Override
    public void showConfirmDialog(final Integer titleResId, final Integer messageResId, final OnDialogAnsweredAdapter onDialogAnsweredAdapter) {
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.showConfirmDialog(titleResId, messageResId, onDialogAnsweredAdapter);
        } else {
            handler_.post(new Runnable() {

                @Override
                public void run() {
                    DefaultUserInteractor_.super.showConfirmDialog(titleResId, messageResId, onDialogAnsweredAdapter);
                }

            });
        }
    }

    /**
     * Same switch as the other overrides; the superclass fills in the null adapter and cancelable
     * true only after the switch.
     */
    @Override
    public void showAlertDialog(final String title, final String message) {
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.showAlertDialog(title, message);
        } else {
            handler_.post(new Runnable() {

                @Override
                public void run() {
                    DefaultUserInteractor_.super.showAlertDialog(title, message);
                }

            });
        }
    }
}
