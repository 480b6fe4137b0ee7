/*
 * Fetches shared color themes and lets the user pick one from a list of rendered thumbnails. The
 * constructor opens a progress dialog and prepares a fetch callback. onClick shows the dialog
 * again, checks for a network, and starts the fetch matching the option. On success the themes are
 * kept and a list dialog is built with one PolarClockThumbnailMaker redrawn per theme, and the
 * caller's selected and cancel callbacks receive the user's choice. setThemeService must be called
 * before onClick starts a fetch, and the callbacks must be set before a list is shown, since they
 * are read at that moment.
 */
package flask.app.polarclock.activity.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListAdapter;
import android.widget.TextView;
import android.widget.Toast;

import flask.app.polarclock.R;
import flask.app.polarclock.rest.OnFetchCallback;
import flask.app.polarclock.rest.Theme;
import flask.app.polarclock.rest.ThemeFetchService;

public class ThemeFetchResolver {
    private Theme[] themes;
    private ThemeFetchService themeService;
    /**
     * Width and height in pixels of each square thumbnail, changeable through setThumbnailSize
     * before a list is built.
     */
    private int size = 150;
    private DrawableListItem[] items;

    /**
     * Option codes passed to onClick.
     */
    private static final int WEEKLY_TOP10 = 0;
    private static final int TOP10 = 1;
    private static final int RANDOM = 2;
    private static final int DISCOVER = 3;

    private Activity activity;
    private SelectedCallback selectedCallback;
    private DialogInterface.OnCancelListener cancelListener;
    private ProgressDialog dialog;
    private OnFetchCallback fetchCallback;

    public ThemeFetchResolver(Activity activity) {
        this.activity = activity;
        // The progress dialog is indeterminate and cancelable, and it is shown as soon as the
        // resolver is created.
        dialog = ProgressDialog.show(activity, "", activity.getString(R.string.msg_loading), true, true);
        fetchCallback = new OnFetchCallback() {
            @Override
            public void onFetch(Theme[] themes) {
                dialog.dismiss();
                Log.e("themes", "theme " + themes);
                if (themes != null) {
                    setThemes(themes);
                    showThemeList(themes);
                } else {
                    showFullVersionOnly();
                }
            }
            @Override
            public void onFail() {
                dialog.dismiss();
                showNotAvailable();
            }
        };
    }

    /**
     * Any option outside 0 to 3 only dismisses the dialog, and DISCOVER starts no fetch.
     */
    public void onClick(final int option) {
        dialog.show();
        if (isNetworkConnected() == false) {
            dialog.dismiss();
            showNotAvailable();
        } else {
            switch (option) {
            case WEEKLY_TOP10:
                themeService.getWeeklyPopular(fetchCallback);
                break;
            case TOP10:
                themeService.getPopulars(fetchCallback);
                break;
            case RANDOM:
                themeService.getRandoms(fetchCallback);
                break;
            case DISCOVER:
                break;
            default:
                dialog.dismiss();
                break;
            }
        }
    }

    /**
     * Counts the device as connected whenever any active network exists, without checking that it
     * is connected.
     */
    private boolean isNetworkConnected() {
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo ni = cm.getActiveNetworkInfo();
        return ni != null;
    }

    /**
     * Toasts go through runOnUiThread so they can be called from whichever thread delivers the
     * fetch result.
     */
    private void showNotAvailable() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(activity, activity.getString(R.string.msg_check_internet), Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void showFullVersionOnly() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(activity, activity.getString(R.string.opt_msg_fullver_only_and_only_one_time_per_day), Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * One maker is built from the first theme's colors and reused, because makeDrawable recolors
     * it for each theme. Rows follow theme order, so a picked row index also indexes getTheme.
     */
    private void showThemeList(Theme[] themes) {
        items = new DrawableListItem[themes.length];
        PolarClockThumbnailMaker maker = new PolarClockThumbnailMaker(size, size, themes[0].getColors());
        for (int i = 0; i < themes.length; i++) {
            items[i] = new DrawableListItem(themes[i].getTitle() + " - " + themes[i].getName(), maker.makeDrawable(themes[i].getColors()));
        }
        createListPickerDialog(activity.getString(R.string.msg_choose_theme), items, selectedCallback, cancelListener).show();
    }

    /**
     * Each row shows the item's own drawable when it has one, and otherwise its drawable resource
     * id, to the left of the text.
     */
    protected Dialog createListPickerDialog(String title, final DrawableListItem[] items, SelectedCallback callback, DialogInterface.OnCancelListener dismissCallback) {
        ListAdapter adapter = new ArrayAdapter<DrawableListItem>(activity, android.R.layout.select_dialog_item, android.R.id.text1, items) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View v = super.getView(position, convertView, parent);
                TextView tv = (TextView) v.findViewById(android.R.id.text1);
                if (items[position].getIcon() == null) {
                    tv.setCompoundDrawablesWithIntrinsicBounds(items[position].getDrawableId(), 0, 0, 0);
                } else {
                    tv.setCompoundDrawablesWithIntrinsicBounds(items[position].getIcon(), null, null, null);
                }

                // Converts 5 dp to pixels rounded to nearest; a density of 2.0 gives 10 and 3.0
                // gives 15.
                int dp5 = (int) (5 * activity.getResources().getDisplayMetrics().density + 0.5f);
                tv.setCompoundDrawablePadding(dp5);
                return v;
            }
        };
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(title);
        // The same callback receives the clicked row index and selection events.
        builder.setAdapter(adapter, callback);
        builder.setOnItemSelectedListener(callback);
        // The cancel listener is set on both the builder and the created dialog.
        builder.setOnCancelListener(dismissCallback);
        Dialog dialog = builder.create();
        dialog.setOnCancelListener(dismissCallback);
        return dialog;
    }

    public Theme getTheme(int index) {
        return themes[index];
    }

    public void setThemes(Theme[] themes) {
        this.themes = themes;
    }

    public void setSelectedCallback(SelectedCallback selectedCallback) {
        this.selectedCallback = selectedCallback;
    }

    public void setThemeService(ThemeFetchService themeService) {
        this.themeService = themeService;
    }

    public void setThumbnailSize(int size) {
        this.size = size;
    }

    /**
     * Releases each thumbnail item and clears the array; it does nothing when no list has been
     * built.
     */
    public void recycle() {
        if (items != null) {
            for (DrawableListItem item : items) {
                item.recycle();
            }
        }
        items = null;
    }

    public void setCancelListener(DialogInterface.OnCancelListener cancelListener) {
        this.cancelListener = cancelListener;
    }
}
