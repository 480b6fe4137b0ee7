/*
 * Settings page for the clock's center text. Clicks are told apart by preference order: the form
 * opens a picker of preview images, the size opens a number picker, and 24-hour mode is synced as
 * a boolean. The font list stores a string, and onSharedPreferenceChanged turns it into an index.
 * Every chosen value is written under the clicked preference's key.
 */
package flask.app.polarclock.activity.fragment;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceScreen;

import flask.app.polarclock.R;
import flask.app.polarclock.activity.ViewPagerPreferenceFragment;

public class TextSettingFragment extends ViewPagerPreferenceFragment {
    /**
     * These values must match the order of the preferences in prefs_text, because getOrder and
     * getPreference use them.
     */
    private static final int SIZE = 3;
    private static final int _24HOUR_MODE = 1;
    private static final int FORM = 0;
    private static final int FONT = 2;
    private String title;
    private final int prefs_xml = R.xml.prefs_text;

    /**
     * The text-form choices in picker order; the saved value is the row index, so reordering these
     * changes what stored indexes mean.
     */
    private static final DrawableListItem[] items;
    static {
        items = new DrawableListItem[] {
            new DrawableListItem("DATE-1", R.drawable.text_form_0),
            new DrawableListItem("TIME-1", R.drawable.text_form_1),
            new DrawableListItem("TIME-2", R.drawable.text_form_2),
            new DrawableListItem("DATE-2", R.drawable.text_form_3),
            new DrawableListItem("DATE-3", R.drawable.text_form_4),
            new DrawableListItem("DATE-4", R.drawable.text_form_5),
            new DrawableListItem("NONE", R.drawable.text_form_6),
        };
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        title = getArguments().getString("title");
        addPreferencesFromResource(R.xml.prefs_text);
        initPreferenceView();
    }

    /**
     * The font index defaults to 0 and 24-hour mode defaults to off when nothing is stored.
     */
    private void initPreferenceView() {
        ListPreference fontP = (ListPreference) getPreferenceScreen().getPreference(FONT);
        int fontIndex = getSharedPreferences().getInt(getKey(FONT), 0);
        fontP.setValueIndex(fontIndex);

        CheckBoxPreference _24hoursP = (CheckBoxPreference) getPreferenceScreen().getPreference(_24HOUR_MODE);
        _24hoursP.setChecked(getSharedPreferences().getBoolean(getKey(_24HOUR_MODE), false));
    }

    @Override
    public boolean onPreferenceTreeClick(PreferenceScreen preferenceScreen, Preference preference) {
        final String key = preference.getKey();
        String title;
        String msg;
        int min;
        int max;
        int initValue;
        String postfix = " %";
        // FONT does nothing here, because the ListPreference handles its own selection and the
        // index is derived in onSharedPreferenceChanged.
        switch (preference.getOrder()) {
        case FORM:
            title = getString(R.string.opt_title_text_form);
            createListPickerDialog(title, items, new SelectedCallback() {
                @Override
                public void onClick(DialogInterface dialogInterface, int newIndex) {
                    getSharedPreferences().edit().putInt(key, newIndex).apply();
                }
            }).show();
            break;
        case _24HOUR_MODE:
            syncPreference(key, false);
            break;
        case FONT:
            break;
        case SIZE:
            title = getString(R.string.opt_title_text_size);
            msg = getString(R.string.opt_msg_text_size);
            // Size is stored as a fraction and shown as a percentage, so the default 0.3 appears
            // as 30 and a pick of 45 is saved as 0.45.
            initValue = (int) (getSharedPreferences().getFloat(key, 0.3f) * 100f);
            min = 1;
            // The upper limit is the page width in percent, so width 720 allows up to 7.2 times.
            max = getWidth();
            createNumberPickerDialog(title, msg, min, max, initValue, postfix, new NumberChangedCallback() {
                @Override
                public void onValueChange(int newVal) {
                    getSharedPreferences().edit().putFloat(key, newVal / 100f).apply();
                }
            }).show();
            break;
        default:
        }
        return true;
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        String[] typeArray = getResources().getStringArray(R.array.font_types);
        String selectedType = getPreferenceManager().getSharedPreferences().getString(getKey(FONT), "");
        for (int selectedIndex = 0; selectedIndex < typeArray.length; selectedIndex++) {
            if (selectedType.equals(typeArray[selectedIndex])) {
                getSharedPreferences().edit().putInt(getKey(FONT), selectedIndex).apply();
                break;
            }
        }
    }

    @Override
    public CharSequence getTitle() {
        return title;
    }
}
