/*
 * Builds the color settings page: a theme picker showing generated thumbnails, a background type
 * picker, five color pickers, a performance checkbox and a menu for themes fetched from or
 * uploaded through a ThemeFetchService. Each choice is written straight to shared preferences
 * under getKey of the matching constant. Choosing a built-in or fetched theme overwrites all five
 * color keys in one pass and then finishes the hosting activity. The static thumbnail list is
 * created in onCreate and its bitmaps are recycled in onDestroy. setThemeService must be called
 * before the fetch or upload paths run, because both use themeService directly.
 */
package flask.app.polarclock.activity.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.preference.PreferenceScreen;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import flask.app.polarclock.R;
import flask.app.polarclock.activity.ViewPagerPreferenceFragment;
import flask.app.polarclock.property.impl.DefaultDisplayProperty;
import flask.app.polarclock.rest.OnFetchCallback;
import flask.app.polarclock.rest.Theme;
import flask.app.polarclock.rest.ThemeFetchService;

public class ColorSettingFragment extends ViewPagerPreferenceFragment {
    /**
     * Request code that onActivityResult matches; the returned intent carries the image path in
     * its "PATH" extra.
     */
    private final int REQ_BG_IMG_MADE = 10;
    /**
     * Each constant is used both as the position passed to getPreferenceScreen().getPreference and
     * as the order matched in onPreferenceTreeClick, so the two must stay in agreement.
     */
    private static final int THEME = 0, BACKGROUND = 1, BACKGROUND_COLOR = 2, TEXT_COLOR = 3,
            HOUR_COLOR = 4, MINUTE_COLOR = 5, SECOND_COLOR = 6, INTERNET_THEME = 7, PERFORMANCE_MODE = 8;
    private final int prefs_xml = R.xml.prefs_color;
    private DefaultDisplayProperty displayProperty;
    private ThemeFetchService themeService;
    private String title;

    /**
     * Static, so one set of thumbnails is shared by all instances: it is rebuilt in each onCreate
     * and recycled and set to null in onDestroy.
     */
    private static DrawableListItem[] themeListItems;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(prefs_xml);
        this.title = getArguments().getString("title");
        this.displayProperty = new DefaultDisplayProperty(getActivity());

        // The thumbnail side is 40% of the screen width. ThemeFetchResolver also receives this
        // value, so fetched previews match the built-in ones.
        THUMBNAIL_SIZE = getScreenWidthRatio(0.4f);
        themeListItems = new DrawableListItem[COLOR_PRESETS.length];
        // One maker, built with the first preset, draws every preset. themeListItems[i] therefore
        // lines up with COLOR_PRESETS[i].
        PolarClockThumbnailMaker maker = new PolarClockThumbnailMaker(THUMBNAIL_SIZE, THUMBNAIL_SIZE, COLOR_PRESETS[0]);
        for (int i = 0; i < COLOR_PRESETS.length; i++) {
            themeListItems[i] = new DrawableListItem(" theme " + i, (maker.makeDrawable(COLOR_PRESETS[i])));
        }
        // Only the background color picker is enabled. The text, hour, minute and second pickers
        // are set up with enable false.
        initColorPickers(BACKGROUND_COLOR, true);
        initColorPickers(TEXT_COLOR, false);
        initColorPickers(HOUR_COLOR, false);
        initColorPickers(MINUTE_COLOR, false);
        initColorPickers(SECOND_COLOR, false);

        // The checkbox shows the stored flag, which is false when it was never saved.
        CheckBoxPreference checkBoxPreference = (CheckBoxPreference) getPreferenceScreen().getPreference(PERFORMANCE_MODE);
        checkBoxPreference.setChecked(getSharedPreferences().getBoolean(getKey(PERFORMANCE_MODE), false));
    }

    /**
     * Connects the preference at position order to a color picker that starts at the stored color
     * and writes each change back to the same key.
     */
    private void initColorPickers(final int order, boolean enable) {
        final String key = getKey(order);
        // Falls back to 0 when nothing has been stored under this key yet.
        final int default_color = getSharedPreferences().getInt(key, 0);

        setColorPickerPreference(getPreferenceScreen().getPreference(order), default_color, enable, new ColorChangedCallBack() {
            @Override
            public void onChanged(int color) {
                // apply() writes in the background, so the new color is in memory at once even if
                // the disk write has not finished.
                getSharedPreferences().edit().putInt(key, color).apply();
            }
        });
    }

    @Override
    public boolean onPreferenceTreeClick(PreferenceScreen preferenceScreen, final Preference preference) {
        final String key = preference.getKey();
        switch (preference.getOrder()) {
            case THEME: {
                String title = getString(R.string.opt_title_Theme);
                SelectedCallback selectTheme = new SelectedCallback() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // i is the position in themeListItems. Because that list parallels
                        // COLOR_PRESETS, the same i selects the preset row.
                        getSharedPreferences().edit().putInt(key, i).apply();

                        // Row columns map in order: 0 background, 1 text, 2 hour, 3 minute, 4
                        // second. For example, picking i = 2 writes row 2's five values to those
                        // five keys.
                        int[] selectedColorPreset = COLOR_PRESETS[i];
                        getSharedPreferences().edit().putInt(getKey(BACKGROUND_COLOR), selectedColorPreset[0]).apply();
                        getSharedPreferences().edit().putInt(getKey(TEXT_COLOR), selectedColorPreset[1]).apply();
                        getSharedPreferences().edit().putInt(getKey(HOUR_COLOR), selectedColorPreset[2]).apply();
                        getSharedPreferences().edit().putInt(getKey(MINUTE_COLOR), selectedColorPreset[3]).apply();
                        getSharedPreferences().edit().putInt(getKey(SECOND_COLOR), selectedColorPreset[4]).apply();

                        // Marks the active colors as not coming from a fetched theme;
                        // callThemeFetchResolver sets this flag to true.
                        getSharedPreferences().edit().putBoolean("free_internet_theme", false).apply();

                        // Closes the hosting activity right after the write, so the settings
                        // screen does not stay open on the old colors.
                        getActivity().finish();
                    }
                };
                createListPickerDialog(title, themeListItems, selectTheme).show();
                break;
            }
            case BACKGROUND_COLOR:
            case TEXT_COLOR:
            case HOUR_COLOR:
            case MINUTE_COLOR:
            case SECOND_COLOR:
                // Color rows are consumed here without opening a dialog, and the method returns
                // true.
                break;
            case BACKGROUND: {
                String[] backgroundTypes = getResources().getStringArray(R.array.background_types);
                String title = getString(R.string.opt_title_background_image);
                createListPickerDialog(title, backgroundTypes, new SelectedCallback() {
                    // Positions in the background_types string array, compared against the index
                    // the dialog passes back.
                    private final int CUSTOM_BACKGROUND = 0, DEFAULT_BACKGROUND = 1, COLOR_BACKGROUND = 2;

                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        switch (i) {
                            case CUSTOM_BACKGROUND:
                                // Refused in the free edition: the stored type stays as it was.
                                Toast.makeText(getActivity(), getString(R.string.opt_msg_fullver_only), Toast.LENGTH_LONG).show();
                                return;
                            case DEFAULT_BACKGROUND:
                            case COLOR_BACKGROUND:
                                break;
                            default:
                                // Any index outside 0 to 2 means the dialog list and these
                                // constants have fallen out of step.
                                throw new IllegalArgumentException("background type was not selected!");
                        }
                        // Only 1 or 2 get stored here. The custom type 0 is written only by
                        // onActivityResult when an image path comes back.
                        getSharedPreferences().edit().putInt(getKey(BACKGROUND), i).apply();
                    }
                }).show();
                break;
            }

            case INTERNET_THEME: {
                // Five entries. The dialog passes back their position, 0 to 4.
                String[] list = new String[]{getString(R.string.weekly_top_10), getString(R.string.top_10), getString(R.string.random_theme), getString(R.string.discover_themes), getString(R.string.upload_theme)};
                createListPickerDialog(getString(R.string.more_theme), list, new SelectedCallback() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // Indexes 0 to 3 reach callThemeFetchResolver with the same index. Index 4
                        // shows the full-version message instead.
                        if (i > 3) {
                            showFullVersionOnly();
                            return;
                        }
                        if (i == 4) {
                            upload();
                            return;
                        }
                        callThemeFetchResolver(i);
                    }
                }).show();
                break;
            }
            case PERFORMANCE_MODE:
                syncPreference(key, false);
                break;
            default:
                return false;
        }
        return true;
    }


    /**
     * Opens a dialog that previews the current five colors and, on submit, sends them with the
     * entered title and name through themeService.
     */
    private void upload() {
        View layout = inflateLayout(R.layout.dialog_upload);
        final ImageView ivThemePreview = (ImageView) layout.findViewById(R.id.iv_theme_preview);
        final EditText etTitle = (EditText) layout.findViewById(R.id.et_title);
        final EditText etName = (EditText) layout.findViewById(R.id.et_name);
        // Pre-fills the name saved by the last submit, or an empty field the first time.
        etName.setText(getSharedPreferences().getString("user_name", ""));


        // Title and name start empty and are set only when submit is pressed. Any color never
        // stored is sent as 0.
        final Theme theme = new Theme("", "",
                getSharedPreferences().getInt(getKey(BACKGROUND_COLOR), 0),
                getSharedPreferences().getInt(getKey(TEXT_COLOR), 0),
                getSharedPreferences().getInt(getKey(HOUR_COLOR), 0),
                getSharedPreferences().getInt(getKey(MINUTE_COLOR), 0),
                getSharedPreferences().getInt(getKey(SECOND_COLOR), 0)
        );

        // The preview is 80% of the screen width, larger than the 40% list thumbnails.
        PolarClockThumbnailMaker maker = new PolarClockThumbnailMaker(getScreenWidthRatio(0.8f), getScreenWidthRatio(0.8f), theme.getColors());
        ivThemePreview.setImageDrawable(maker.makeDrawable(theme.getColors()));

        createCustomAlertDialog(getString(R.string.upload), getString(R.string.submit), layout, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                theme.setTitle(etTitle.getText().toString());
                theme.setName(etName.getText().toString());

                // Stores the name so the next upload dialog starts with it.
                getSharedPreferences().edit().putString("user_name", String.valueOf(etName.getText())).apply();

                themeService.upload(theme, new OnFetchCallback() {
                    @Override
                    public void onFetch(Theme[] themes) {
                        showToastAndRecycle(getString(R.string.upload_completed));
                    }

                    @Override
                    public void onFail() {
                        showToastAndRecycle(getString(R.string.upload_failed));
                    }

                    // Shared by success and failure: it posts the toast to the UI thread, because
                    // the callback may arrive on another thread, then frees the preview bitmap.
                    private void showToastAndRecycle(final String text) {
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(getActivity(), text, Toast.LENGTH_SHORT).show();
                            }
                        });
                        ((BitmapDrawable) ivThemePreview.getDrawable()).getBitmap().recycle();
                    }
                });
            }
        }, true).show();
    }

    /**
     * i is the position chosen in the INTERNET_THEME menu (0 to 3). The resolver loads that list,
     * and picking an entry opens a confirm dialog before the theme is applied.
     */
    private void callThemeFetchResolver(int i) {
        final ThemeFetchResolver themeFetchResolver = new ThemeFetchResolver(getActivity());
        themeFetchResolver.setThemeService(themeService);
        themeFetchResolver.setThumbnailSize(THUMBNAIL_SIZE);

        // This i shadows the outer one. Here it is the position of the picked theme in the
        // resolver's fetched list, which getTheme(i) uses.
        themeFetchResolver.setSelectedCallback(new SelectedCallback() {
            @Override
            public void onClick(DialogInterface dialogInterface, final int i) {
                final AlertDialog.Builder dialog = new AlertDialog.Builder(getActivity()).setTitle(R.string.btn_check_apply);
                dialog.setCancelable(true);
                dialog.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Theme t = themeFetchResolver.getTheme(i);
                        // Marks the colors as coming from a fetched theme and records when they
                        // were applied, in milliseconds.
                        getSharedPreferences().edit().putBoolean("free_internet_theme", true).apply();
                        getSharedPreferences().edit().putLong("timeout", System.currentTimeMillis()).apply();

                        int[] keys = new int[]{BACKGROUND_COLOR, TEXT_COLOR, HOUR_COLOR, MINUTE_COLOR, SECOND_COLOR};
                        // Copies each current color to its key plus "_before" before anything is
                        // overwritten. Done afterwards, the copies would hold the new theme's
                        // colors.
                        for (int key : keys) {
                            getSharedPreferences().edit().putInt(getKey(key) + "_before", getSharedPreferences().getInt(getKey(key), 0)).apply();
                        }

                        getSharedPreferences().edit().putInt(getKey(BACKGROUND_COLOR), t.getBackgroundColor()).apply();
                        getSharedPreferences().edit().putInt(getKey(TEXT_COLOR), t.getTextColor()).apply();
                        getSharedPreferences().edit().putInt(getKey(HOUR_COLOR), t.getHourColor()).apply();
                        getSharedPreferences().edit().putInt(getKey(MINUTE_COLOR), t.getMinutesColor()).apply();
                        getSharedPreferences().edit().putInt(getKey(SECOND_COLOR), t.getSecondsColor()).apply();
                        // Sends a like for the applied theme's number, passing no callback.
                        themeService.like(t.getNo(), null);
                        dialog.dismiss();
                        // Frees the resolver's thumbnails before the activity closes. The cancel
                        // listener below does the same when the list is dismissed.
                        themeFetchResolver.recycle();
                        getActivity().finish();
                    }
                });
                dialog.setNeutralButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                dialog.create().show();
            }
        });

        themeFetchResolver.setCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                themeFetchResolver.recycle();
            }
        });

        // Starts the resolver with the menu index; the listeners above are already attached at
        // this point.
        themeFetchResolver.onClick(i);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // themeListItems may already be null, for example after an earlier onDestroy, since the
        // field is static.
        if (themeListItems != null) {
            for (DrawableListItem themeListItem : themeListItems) themeListItem.recycle();
        }
        themeListItems = null;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        String path = null;
        switch (requestCode) {
            case REQ_BG_IMG_MADE:
                // Without an intent the path stays null and the background type is left as it was.
                if (intent != null) {
                    path = intent.getStringExtra("PATH");
                    getSharedPreferences().edit().putInt(getKey(BACKGROUND), 0).apply();
                }
                // Written on every result for this request code, so a result without an intent
                // stores null as the path.
                getSharedPreferences().edit().putString("opt_background_image_path", path).apply();
                break;
            default:
                break;
        }
    }

    private void showFullVersionOnly() {
        // Posted to the UI thread so it can be called from any thread.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(getActivity(), getActivity().getString(R.string.opt_msg_fullver_only), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Must be called before the INTERNET_THEME menu or upload is used, since both call methods on
     * this field.
     */
    public void setThemeService(ThemeFetchService themeService) {
        this.themeService = themeService;

    }


    @Override
    public CharSequence getTitle() {
        return title;
    }

    /**
     * Rounds to the nearest pixel by adding 0.5 before the cast. For example, width 1081 at 0.8
     * gives 864.8 + 0.5 = 865.3, which becomes 865.
     */
    public int getScreenWidthRatio(float ratio) {
        return (int) (displayProperty.getWidth() * ratio + 0.5f);
    }

    /**
     * Default side of 100 until onCreate replaces it with 40% of the screen width.
     */
    private static int THUMBNAIL_SIZE = 100;
    /**
     * Each row holds five ints, in the order background, text, hour, minute and second, as the
     * THEME handler reads them.
     */
    private static int[][] COLOR_PRESETS = {
            {-13816529, -2829100, -9377589, -5689, -42149},
            {-13816529, -2829100, -57007, -35031, -21207},
            {-13816529, -2829100, -5253497, -16727127, -1},
            {-15329770, -2829100, -18931, -3348480, -15937807},
            {-655375, -435423, -18931, -3348480, -15937807},
            {-12696244, -32922, -14580283, -8466691, -2331},
            {-15846055, -16614469, -14439456, -6963397, -855310},
            {-10060535, -662954, -25305, -41968, -3922678},
            {-10194157, -2501433, -2512013, -5870793, -9880289},
            {-15987194, -4341846, -5881851, -2513395, -864217},
            {-16777216, -26624, -14273976, -8484190, -1},
            {-15191726, -1972486, -3876883, -5519134, -13148799},
            {-11377301, -4671329, -50313, -3277056, -1},
            {-1279602, -1, -1445409, -11871783, -13192769},
            {-13682888, -10888986, -2753537, -6308673, -10193288},
            {-8953787, -5716667, -2108490, -1, -16739662},
    };
}
