/*
 * Extends ThemeFetchService so that each request method runs its inherited body on a
 * BackgroundExecutor thread, while call runs its inherited body on the main thread through a
 * Handler. Construction and rebind set the context and store a fresh ThemeRestClient_ in the
 * inherited themeRestClient field. Every overridden method returns before the inherited work
 * starts, so callers get no result from it directly. Any Throwable thrown on a background thread
 * goes to the default uncaught exception handler instead of back to the caller.
 */
package flask.app.polarclock.rest;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.androidannotations.api.BackgroundExecutor;

public final class ThemeFetchService_
    extends ThemeFetchService
{

    private Context context_;
    /**
     * Bound to the main looper, so posted work runs on the UI thread whichever thread calls call.
     */
    private Handler handler_ = new Handler(Looper.getMainLooper());

    private ThemeFetchService_(Context context) {
        context_ = context;
        init_();
    }

    public static ThemeFetchService_ getInstance_(Context context) {
        // Builds a new instance on every call; nothing is cached or shared between callers.
        return new ThemeFetchService_(context);
    }

    private void init_() {
        themeRestClient = new ThemeRestClient_(context_);
    }

    /**
     * Swaps in the new context and builds a new rest client for it, replacing the previous one.
     */
    public void rebind(Context context) {
        context_ = context;
        init_();
    }

    @Override
    public void call(final OnFetchCallback callback, final String json) {
        // Returns at once; the inherited body runs later on the main thread, after the current
        // main-thread message finishes if called from there.
        handler_.post(new Runnable() {


            @Override
            public void run() {
                ThemeFetchService_.super.call(callback, json);
            }
        });
    }

    @Override
    public void getRandoms(final OnFetchCallback callback) {
        // Queues the inherited body with zero delay and returns before any network work starts.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    ThemeFetchService_.super.getRandoms(callback);
                } catch (Throwable e) {
                    // Routes any failure, errors included, to the default uncaught exception
                    // handler rather than letting it escape the executor task.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    @Override
    public void getWeeklyPopular(final OnFetchCallback callback) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {
            @Override
            public void execute() {
                try {
                    ThemeFetchService_.super.getWeeklyPopular(callback);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    public void like(final int no, final OnFetchCallback callback) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    ThemeFetchService_.super.like(no, callback);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    @Override
    public void upload(final Theme theme, final OnFetchCallback callback) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    ThemeFetchService_.super.upload(theme, callback);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    @Override
    public void getPopulars(final OnFetchCallback callback) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    ThemeFetchService_.super.getPopulars(callback);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

}
