/*
 * Process-wide singleton over the app's private shared preferences file that decides where the
 * clock settings come from. While the first-launch flag is unset, getApplicationProperty sets it,
 * takes the default settings and writes them all into preferences. After that, it wraps the stored
 * values in a SharedPrefApplicationProperty. The constructor wipes the file while the flag is
 * still unset, so no earlier values survive into the first seeding. A second flag is kept under
 * its own key, with its own getter and setter.
 */
package flask.app.polarclock.service;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.content.res.Resources;

import flask.app.polarclock.property.ApplicationProperty;
import flask.app.polarclock.property.DisplayProperty;
import flask.app.polarclock.property.impl.DefaultApplicationProperty;
import flask.app.polarclock.property.impl.SharedPrefApplicationProperty;

public class SharedPreferenceProvider {
	private static final String PREFS_NAME = "flask.app.polarclock";
	private static final String FIRST_LAUNCH = "isFirstLaunch";
	private static SharedPreferenceProvider instance;
	
	private SharedPreferences sharedPreferences;
	
	/**
	 * Only the context from the first getInstance call opens the file, and the context itself is
	 * not kept.
	 */
	private SharedPreferenceProvider(Context applicationContext) {
		sharedPreferences = applicationContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		if(isFirstLaunch()){
			sharedPreferences.edit().clear().apply();
		}
	}

	/**
	 * Later calls return the same instance and ignore their argument.
	 */
	public static SharedPreferenceProvider getInstance(Context applicationContext) {
		if (instance == null){ 
			instance = new SharedPreferenceProvider(applicationContext);
		}
		return instance;
	}

	private boolean isFirstLaunch() {
		// A missing key reads as true, so a fresh or cleared file counts as a first launch.
		return sharedPreferences.getBoolean(FIRST_LAUNCH, true);
	}
	/**
	 * Changing this key's text makes every install read the flag as true again.
	 */
	private static final String FIRST_SETTING_LAUNCH = "FIRST_SETTING_LAUNCH_32";
	public boolean isFirstSettingLaunch() {
			return sharedPreferences.getBoolean(FIRST_SETTING_LAUNCH, true);
		}
	public void setSettingLaunched() {
		sharedPreferences.edit().putBoolean(FIRST_SETTING_LAUNCH, false).apply();
		}
	
	
	/**
	 * Clearing also drops the first-launch flag, so the next getApplicationProperty seeds the
	 * defaults again.
	 */
	public void clear() {
		sharedPreferences.edit().clear().apply();
	}

	public ApplicationProperty getApplicationProperty(DisplayProperty displayProperty,
			AssetManager assets, Resources resources) {
		ApplicationProperty applicationProperty = null;
		if (isFirstLaunch()) {
			// The flag is set before the defaults are saved; apply updates the in-memory values at
			// once and writes them to disk later.
			launchedMoreThanFirst();
			applicationProperty = DefaultApplicationProperty.getInstance(displayProperty, assets, resources);
			initSharedPreference(applicationProperty);
		} else {
			applicationProperty = getPropertyFromSharedPreference(displayProperty, assets, resources);
		}
		return applicationProperty;
	}

	public void launchedMoreThanFirst() {
		sharedPreferences.edit().putBoolean(FIRST_LAUNCH, false).apply();
	}

	

	/**
	 * Fractions are stored as ints times 100, truncated: 0.75 becomes 75 and 0.999 becomes 99.
	 * Paints 0 to 3 are the hour, minute and second hands, then the text. The font is stored as 1
	 * when the text paint has a typeface, otherwise 0.
	 */
	public void initSharedPreference(ApplicationProperty property) {
		// Each save opens and applies its own editor, so one seeding makes one apply per key.
		savePreference(ApplicationPropertyKey.OPT_RADIUS, property.getRadius());
		savePreference(ApplicationPropertyKey.OPT_THICKNESS, property.getThickness());
		savePreference(ApplicationPropertyKey.OPT_ROUND, property.getRoundness());
		savePreference(ApplicationPropertyKey.OPT_GAP, property.getGap());
		savePreference(ApplicationPropertyKey.OPT_DRAW_TYPE, property.getClockHandType().getIndex());
		savePreference(ApplicationPropertyKey.OPT_ANI_TYPE, property.getAnimationEquationType().getIndex());
		savePreference(ApplicationPropertyKey.OPT_ANI_TYPE2, property.getAnimationEquationType2().getIndex());
		savePreference(ApplicationPropertyKey.OPT_ANI_FACTORS, (int)(property.getAnimationFactors()[0] * 100));
		// The second factor of each pair sits under the base key plus "_", where the readers look.
		savePreference(ApplicationPropertyKey.OPT_ANI_FACTORS+"_", (int)(property.getAnimationFactors()[1] * 100));
		savePreference(ApplicationPropertyKey.OPT_ANI_FACTORS2, (int)(property.getAnimationFactors2()[0] * 100));
		savePreference(ApplicationPropertyKey.OPT_ANI_FACTORS2+"_", (int)(property.getAnimationFactors2()[1] * 100));
		savePreference(ApplicationPropertyKey.OPT_CLOCK_HAND_COLOR_HOUR, property.getPaints()[0].getColor());
		savePreference(ApplicationPropertyKey.OPT_CLOCK_HAND_COLOR_SECOND, property.getPaints()[2].getColor());
		savePreference(ApplicationPropertyKey.OPT_CLOCK_HAND_COLOR_MINUTE, property.getPaints()[1].getColor());
		savePreference(ApplicationPropertyKey.OPT_BACKGROUND_COLOR, property.getBackgroundColor());
		savePreference(ApplicationPropertyKey.OPT_TEXT_COLOR, property.getPaints()[3].getColor());
		savePreference(ApplicationPropertyKey.OPT_TEXT_FORM, property.getCenterTextType().getIndex());
		savePreference(ApplicationPropertyKey.OPT_TEXT_FONT, property.getPaints()[3].getTypeface() != null ? 1 : 0 );
		savePreference(ApplicationPropertyKey.OPT_TEXT_SIZE, property.getFontScale());
		savePreference(ApplicationPropertyKey.OPT_BACKGROUND_IMAGE_PATH, property.getBackgroundPath());
		savePreference(ApplicationPropertyKey.OPT_SHAPE_SCALE, (int)(property.getShapeScale()*100));
		savePreference(ApplicationPropertyKey.OPT_ANI_TYPE_FOR_SHAPE, property.getAnimationTypeForShape());
		savePreference(ApplicationPropertyKey.OPT_PERFORMANCE_MODE, property.isPerformanceMode());
	}

	/**
	 * The overload, and so the put type, follows the value's Java type. A reader must use the
	 * matching getter, because SharedPreferences throws ClassCastException when the stored type
	 * differs.
	 */
	protected void savePreference(String key, boolean value) {
		sharedPreferences.edit().putBoolean(key, value).apply();
	}
	protected void savePreference(String key, int value) {
		sharedPreferences.edit().putInt(key, value).apply();
	}
	protected void savePreference(String key, float value) {
		sharedPreferences.edit().putFloat(key, value).apply();
	}
	protected void savePreference(String key, String value) {
		sharedPreferences.edit().putString(key, value).apply();
	}
	
	public ApplicationProperty getPropertyFromSharedPreference(
			DisplayProperty displayProperty, AssetManager assets, Resources resources) {
		// A new wrapper is built on each call from the shared preferences object and the given
		// display, assets and resources.
		return new SharedPrefApplicationProperty(displayProperty, assets, sharedPreferences, resources);
	}
	

}
