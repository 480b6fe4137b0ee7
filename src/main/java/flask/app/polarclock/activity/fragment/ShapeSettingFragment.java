/*
 * Settings page for the clock's shape. Each preference is told apart by its order in the shape
 * preference XML, which the integer constants mirror. Numeric settings open a number picker whose
 * result is stored as an int under the preference's key. The shape list's string choice is turned
 * into an index on every preference change, and resolveShapeDependency then enables or disables
 * the settings that apply only to the arc-line shape. An offset result from another activity is
 * saved as separate x and y values.
 */
package flask.app.polarclock.activity.fragment;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceScreen;
import android.widget.Toast;

import flask.app.polarclock.R;
import flask.app.polarclock.activity.ViewPagerPreferenceFragment;

public class ShapeSettingFragment extends ViewPagerPreferenceFragment {
    /**
     * These values must match each preference's order in prefs_shape, because clicks and lookups
     * go through getOrder and getPreference with them.
     */
    private static final int RADIUS = 0;
    private static final int THICKNESS = 1;
    private static final int GAP = 2;
    private static final int SHAPE = 3;
    private static final int ROUNDNESS = 4;
    private static final int SHAPE_SCALE = 5;
    private static final int INVERT = 6;
    private static final int SHOW_SECOND = 7;
    private static final int MOVE = 8;
    /**
     * Request code checked in onActivityResult for the returned offsets.
     */
    private static final int REQ_OFFSET = 0x8888;

    private String title;
    private final int prefs_xml = R.xml.prefs_shape;

    /**
     * Preferences must be loaded before the dependency and initial values are applied, because
     * both look preferences up by position.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.prefs_shape);
        title = getArguments().getString("title");
        resolveShapeDependency();
        initPreferenceView();
    }

    /**
     * Copies stored values onto the widgets. The shape index defaults to 0, invert defaults to off
     * and show-second defaults to on.
     */
    private void initPreferenceView() {
        ListPreference shapeP = (ListPreference) getPreferenceScreen().getPreference(SHAPE);
        shapeP.setValueIndex(getSharedPreferences().getInt(getKey(SHAPE), 0));

        CheckBoxPreference invertP = (CheckBoxPreference) getPreferenceScreen().getPreference(INVERT);
        invertP.setChecked(getSharedPreferences().getBoolean(getKey(INVERT), false));

        CheckBoxPreference showSecondP = (CheckBoxPreference) getPreferenceScreen().getPreference(SHOW_SECOND);
        showSecondP.setChecked(getSharedPreferences().getBoolean(getKey(SHOW_SECOND), true));
    }

    /**
     * Re-applies the enabled states, because the stored shape may have changed while the page was
     * hidden.
     */
    @Override
    public void onResume() {
        super.onResume();
        resolveShapeDependency();
    }

    /**
     * The local title and msg are the dialog's own text, separate from the fragment's title field.
     * Every case returns true, so the click is always treated as handled.
     */
    @Override
    public boolean onPreferenceTreeClick(PreferenceScreen preferenceScreen, Preference preference) {
        final String key = preference.getKey();
        String title;
        String msg;
        int min;
        int max;
        int initValue;
        String postfix = " px";
        switch (preference.getOrder()) {
        case RADIUS:
            title = getString(R.string.opt_title_radius);
            msg = getString(R.string.opt_msg_radius);
            initValue = getSharedPreferences().getInt(key, 1);
            min = 1;
            // Limits scale with the page width; for width 720 the radius may reach 900, the
            // thickness 180 and the gap 90.
            max = (int) (getWidth() * 5f / 4f);
            break;
        case THICKNESS:
            title = getString(R.string.opt_title_thickness);
            msg = getString(R.string.opt_msg_thickness);
            initValue = getSharedPreferences().getInt(key, 1);
            min = 1;
            max = (int) (getWidth() / 4f);
            break;
        case GAP:
            title = getString(R.string.opt_title_gap);
            msg = getString(R.string.opt_msg_gap);
            initValue = getSharedPreferences().getInt(key, 1);
            min = 1;
            max = (int) (getWidth() / 8f);
            break;
        case ROUNDNESS:
            title = getString(R.string.opt_title_round);
            msg = getString(R.string.opt_msg_round);
            initValue = getSharedPreferences().getInt(key, 1);
            min = 1;
            // Roundness is capped by the stored thickness (default 1), so it can never
            // exceed the chosen arc width.
            max = getSharedPreferences().getInt(getKey(THICKNESS), 1);
            break;
        case SHAPE_SCALE:
            title = getString(R.string.opt_title_shape_scale);
            msg = getString(R.string.opt_msg_shape_scale);
            // Scale is a percentage from 1 to 200 with a default of 100, hence the " %" suffix in
            // place of " px".
            initValue = getSharedPreferences().getInt(key, 100);
            min = 1;
            max = 200;
            postfix = " %";
            break;
        case INVERT:
        case SHOW_SECOND:
            syncPreference(key, true);
            return true;
        // Shows the message, then falls through to default and returns without opening a dialog.
        case MOVE:
            Toast.makeText(getActivity(), getString(R.string.opt_msg_fullver_only), Toast.LENGTH_LONG).show();
        default:
            return true;
        }
        // Only the numeric cases reach here; the chosen value overwrites the int under the clicked
        // preference's key.
        createNumberPickerDialog(title, msg, min, max, initValue, postfix, new NumberChangedCallback() {
            @Override
            public void onValueChange(int newVal) {
                getSharedPreferences().edit().putInt(key, newVal).apply();
            }
        }).show();
        return true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (resultCode) {
        case Activity.RESULT_OK:
            switch (requestCode) {
            case REQ_OFFSET:
                if (data != null) {
                    int[] offsets = data.getIntArrayExtra("OFFSETS");
                    getSharedPreferences().edit().putInt(getKey(MOVE) + ".x", offsets[0]).apply();
                    getSharedPreferences().edit().putInt(getKey(MOVE) + ".y", offsets[1]).apply();
                }
                break;
            }
            break;
        }
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        String[] shapeArray = getResources().getStringArray(R.array.draw_types);
        String selectedShape = getPreferenceManager().getSharedPreferences().getString(getKey(SHAPE), "");
        int selectedIndex = 0;
        for (selectedIndex = 0; selectedIndex < shapeArray.length; selectedIndex++) {
            if (selectedShape.equalsIgnoreCase(shapeArray[selectedIndex])) {
                break;
            }
        }
        // If no entry matches, the loop ends with selectedIndex equal to the array length, and
        // that value is stored.
        getSharedPreferences().edit().putInt(getKey(SHAPE), selectedIndex).apply();
        resolveShapeDependency();
    }

    @Override
    public CharSequence getTitle() {
        return title;
    }

    /**
     * Roundness applies only to the arc line, while shape scale and invert apply only to the other
     * shapes.
     */
    private void resolveShapeDependency() {
        getPreferenceScreen().getPreference(ROUNDNESS).setEnabled(isArcLine());
        getPreferenceScreen().getPreference(SHAPE_SCALE).setEnabled(!isArcLine());
        getPreferenceScreen().getPreference(INVERT).setEnabled(!isArcLine());
    }

    /**
     * Index 0 of draw_types is treated as the arc line, which is also the default when nothing is
     * stored.
     */
    private boolean isArcLine() {
        return getSharedPreferences().getInt(getKey(SHAPE), 0) == 0;
    }
}
