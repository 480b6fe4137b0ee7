/*
 * Preference page for the clock's animation settings, keeping list choices, factor pairs and
 * presets in shared preferences as integers. onSharedPreferenceChanged turns a chosen list entry
 * string into its index. For a chosen preset, it either checks the preset against OPT_DRAW_TYPE
 * and writes its types and factors, or switches to custom mode. Tapping a factor row opens a
 * DoubleSeekBarDialog whose captions depend on the matching type row. resolveDependency enables or
 * disables rows from the draw type and the custom-mode flag, at creation and on every resume.
 */
package flask.app.polarclock.activity.fragment;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceScreen;
import android.util.Log;
import android.widget.Toast;

import flask.app.polarclock.R;
import flask.app.polarclock.activity.ViewPagerPreferenceFragment;
import flask.app.polarclock.activity.dialog.DoubleSeekBarDialog;

import java.util.Arrays;
import java.util.List;

public class AnimationSettingFragment extends ViewPagerPreferenceFragment {

	/**
	 * These are row positions on the preference screen, used both with getPreference and as the
	 * order checked in onPreferenceTreeClick. Each factor row sits right after its type row, so
	 * order - 1 reaches the type.
	 */
	private static final int ANIMATION_PRESET = 0;
	private static final int TYPE1 = 1;
	private static final int FACTOR1 = 2;
	private static final int TYPE2 = 3;
	private static final int FACTOR2 = 4;
	private static final int ANIMATION_FOR_SHAPE = 5;


	private static final String OPT_IS_CUSTOM_MODE = "OPT_IS_CUSTOM_MODE";
	private final int prefs_xml = R.xml.prefs_animation;
	private String title;
	private List<String> prefsList;
	/**
	 * Index of the last accepted preset, used to roll the list back when a new preset does not fit
	 * the draw type; it stays 0 if the stored name matches no entry.
	 */
	private int currentAnimationPresetIndex;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.title = getArguments().getString("title");
		title = getActivity().getString(R.string.ANIMATION);

		// load preferences from xml
		addPreferencesFromResource(R.xml.prefs_animation);
		resolveDependency();
		initPreferenceView();

		prefsList = Arrays.asList(new String[]{getKey(TYPE1), getKey(TYPE2), getKey(ANIMATION_FOR_SHAPE),
				getKey(FACTOR1), getKey(FACTOR2), getKey(ANIMATION_PRESET)});
	}


	private void initPreferenceView() {
		ListPreference listPreference = (ListPreference) getPreferenceScreen().getPreference(TYPE1);
		int animType = getSharedPreferences().getInt(getKey(TYPE1), 0);
		// Clamps the stored index to at most 1, e.g. a stored 3 selects entry 1.
		listPreference.setValueIndex(Math.min(1, animType));

		listPreference = (ListPreference) getPreferenceScreen().getPreference(TYPE2);
		animType = getSharedPreferences().getInt(getKey(TYPE2), 0);

		listPreference.setValueIndex(Math.min(1, animType));

		int animForShapeType = getSharedPreferences().getInt(getKey(ANIMATION_FOR_SHAPE), 0);
		listPreference = (ListPreference) getPreferenceScreen().getPreference(ANIMATION_FOR_SHAPE);
		listPreference.setValueIndex(Math.min(1, animForShapeType));

		String[] values = getResources().getStringArray(R.array.animation_preset);
		String entry = getPreferenceManager().getSharedPreferences().getString("opt_ani_preset", "");

		for (int i = 0; i < values.length; i++) {
			if (entry.equals(values[i])) {
				currentAnimationPresetIndex = i;
				break;
			}
		}
		listPreference = (ListPreference) getPreferenceScreen().getPreference(ANIMATION_PRESET);
		listPreference.setValueIndex(currentAnimationPresetIndex);

	}

	@Override
	public boolean onPreferenceTreeClick(PreferenceScreen preferenceScreen, Preference preference) {
		final String key = preference.getKey();
		// Dispatches on the row's order, not its key; only the two factor rows open a dialog, and
		// every other tap returns true at once.
		final int order = preference.getOrder();
		String title = null;
		switch (order) {
			case FACTOR1:
				title = getString(R.string.opt_title_ani_type);
				break;
			case FACTOR2:
				title = getString(R.string.opt_title_ani_type2);
				break;

			default:
				return true;
		}
		String firstFactorMessage = "Unknown";
		String secondFactorMessage = "Unknown";

		int first = getSharedPreferences().getInt(key, 0);
		// Each factor pair is stored under two keys: the row key holds the first value, and the
		// same key with "_" appended holds the second.
		int second = getSharedPreferences().getInt(key + "_", 0);
		boolean isSecondEnable = true;
		if (order == FACTOR1 || order == FACTOR2) {
			// Type index 0 is smooth, using only a speed value, and 1 is elastic, using
			// acceleration and damping; any other index leaves both captions "Unknown" with the
			// second bar enabled.
			if (isSmooth(order - 1)) {
				firstFactorMessage = getString(R.string.animation_factor_name_speed);
				secondFactorMessage = getString(R.string.not_used);
				isSecondEnable = false;
			} else if (isElastic(order - 1)) {
				firstFactorMessage = getString(R.string.animation_factor_name_acceleration);
				secondFactorMessage = getString(R.string.animation_factor_name_damping);
				isSecondEnable = true;
			}

			final DoubleSeekBarDialog factor = createDoubleSeekBarDialog(
					title, firstFactorMessage, secondFactorMessage, isSecondEnable, first, second, " %", new DoubleSeekBarDialog.OnClickListener2() {
						@Override
						public void onClick(int[] progress) {
							getSharedPreferences().edit().putInt(key, progress[0]).apply();
							getSharedPreferences().edit().putInt(key + "_", progress[1]).apply();
						}
					}
			);
			factor.show(getFragmentManager(), "---");
		}


		return true;
	}

	@Override
	public void onResume() {
		super.onResume();
		resolveDependency();
	}


	private void resolveDependency() {
		// A nonzero draw type enables the second-animation rows and the shape row, but outside
		// custom mode the type and factor rows are then disabled anyway; e.g. draw type 2 without
		// custom mode leaves only the shape row on among these.
		int drawType = getSharedPreferences().getInt("OPT_DRAW_TYPE", 0);
		getPreferenceScreen().getPreference(TYPE2).setEnabled(drawType != 0);
		getPreferenceScreen().getPreference(FACTOR2).setEnabled(drawType != 0);
		getPreferenceScreen().getPreference(ANIMATION_FOR_SHAPE).setEnabled(drawType != 0);
		if (getSharedPreferences().getBoolean(OPT_IS_CUSTOM_MODE, false)) {
			getPreferenceScreen().getPreference(TYPE1).setEnabled(true);
			getPreferenceScreen().getPreference(FACTOR1).setEnabled(true);
		} else {
			getPreferenceScreen().getPreference(TYPE1).setEnabled(false);
			getPreferenceScreen().getPreference(TYPE2).setEnabled(false);
			getPreferenceScreen().getPreference(FACTOR1).setEnabled(false);
			getPreferenceScreen().getPreference(FACTOR2).setEnabled(false);
		}
	}

	@Override
	public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
		// Keys that do not belong to this page are ignored.
		if (!prefsList.contains(key)) return;

		if (key.equals("opt_ani_type") || key.equals("opt_ani_type2")) {
			String[] values = getResources().getStringArray(R.array.animation_types);

			// Both type keys are rewritten whenever either one changes, each through
			// saveSharedPreference.
			saveSharedPreference(values, "opt_ani_type");
			saveSharedPreference(values, "opt_ani_type2");
		} else if (key.equals("opt_ani_type_for_shape")) {
			String[] values = getResources().getStringArray(R.array.animation_types_for_shape);
			String entry = getPreferenceManager().getSharedPreferences().getString(key, "");
			Log.e("", "s : " + key + " / selected : " + entry);
			for (int i = 0; i < values.length; i++) {
				Log.e("", "i : " + i + " / " + values[i] + " ==? " + entry);
				if (entry.equals(values[i])) {
					Log.e("", "same! with : " + values[i] + " == " + entry + " put int : " + i);
					getSharedPreferences().edit().putInt("opt_ani_type_for_shape", i).apply();
					break;
				}
			}
		} else if (key.equals("opt_ani_preset")) {
			String[] values = getResources().getStringArray(R.array.animation_preset);
			String find = getPreferenceManager().getSharedPreferences().getString(key, "");
			AnimationPreset selected = null;

			int currentIndex = currentAnimationPresetIndex;
			// The string array and PRESETS must share positions, since the match index is used
			// directly in PRESETS.
			for (int i = 0; i < values.length; i++) {
				if (find.equals(values[i])) {
					selected = AnimationPresetDef.PRESETS[i];
					currentAnimationPresetIndex = i;
					break;
				}
			}
			if (selected != null) {
				if(selected.getName().equals("Custom")) {
					Toast.makeText(getActivity(), getResources().getString(R.string.msg_warn_cutsom), Toast.LENGTH_LONG).show();
					getSharedPreferences().edit().putBoolean(OPT_IS_CUSTOM_MODE, true).apply();
					resolveDependency();
				}else {
					int drawType = getSharedPreferences().getInt("OPT_DRAW_TYPE", 0);
					// Arc presets are accepted only with draw type 0, and the others only with a
					// nonzero draw type. On a mismatch the list is reset to the previous index,
					// and the method returns before any preset value is written.
					if (selected.isForArc() && drawType != 0) {
						Toast.makeText(getActivity(), getResources().getString(R.string.msg_preset_for_arc_line), Toast.LENGTH_LONG).show();
						currentAnimationPresetIndex = currentIndex;
						ListPreference listPreference = (ListPreference) getPreferenceScreen().getPreference(ANIMATION_PRESET);
						listPreference.setValueIndex(currentAnimationPresetIndex);
						return;
					} else if (!selected.isForArc() && drawType == 0) {
						Toast.makeText(getActivity(), getResources().getString(R.string.msg_preset_for_pattern), Toast.LENGTH_LONG).show();
						currentAnimationPresetIndex = currentIndex;
						ListPreference listPreference = (ListPreference) getPreferenceScreen().getPreference(ANIMATION_PRESET);
						listPreference.setValueIndex(currentAnimationPresetIndex);
						return;
					}
					// Leaving custom mode disables the type and factor rows before the preset's
					// six values are written; e.g. Bouncy stores types 1 and 0 and factors 70, 10,
					// 0, 0.
					getSharedPreferences().edit().putBoolean(OPT_IS_CUSTOM_MODE, false).apply();
					resolveDependency();


					// apply
					getSharedPreferences().edit().putInt("opt_ani_type", selected.getFirstAnimType()).apply();
					getSharedPreferences().edit().putInt("opt_ani_type2", selected.getSecondAnimType()).apply();
					getSharedPreferences().edit().putInt("opt_ani_factors", selected.getFirstFactor()[0]).apply();
					getSharedPreferences().edit().putInt("opt_ani_factors_", selected.getFirstFactor()[1]).apply();
					getSharedPreferences().edit().putInt("opt_ani_factors2", selected.getSecondFactor()[0]).apply();
					getSharedPreferences().edit().putInt("opt_ani_factors2_", selected.getSecondFactor()[1]).apply();
				}
			}
		}
	}

	private void saveSharedPreference(String[] values, String key) {
		// Defaults to the first entry when the key is missing; the comparison ignores case, and if
		// no entry matches, nothing is written.
		String value = getPreferenceManager().getSharedPreferences().getString(key, values[0]);
		for (int i = 0; i < values.length; i++) {
			if (value.equalsIgnoreCase(values[i])) {
				getSharedPreferences().edit().putInt(key, i).apply();
				break;
			}
		}
	}


	@Override
	public CharSequence getTitle() {
		return title;
	}

	public boolean isSmooth(int order) {
		// Reads the type index of the row at the given position, defaulting to 0, so an unset type
		// counts as smooth.
		int entryIndex = getSharedPreferences().getInt(getKey(order), 0);
		return entryIndex == 0;
	}

	public boolean isElastic(int order) {
		int entryIndex = getSharedPreferences().getInt(getKey(order), 0);
		return entryIndex == 1;
	}

}
