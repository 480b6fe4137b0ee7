/*
 * Constant strings that name the stored settings, most of them keys into the app's shared
 * preferences, plus a background folder path, a store page URI and one more key. The stored value
 * is filed under a key's exact text, casing included, so changing a key makes the matching saved
 * value unreachable.
 */
package flask.app.polarclock.service;

public class ApplicationPropertyKey {
	
	public static final String OPT_RADIUS = "opt_radius";
	public static final String OPT_THICKNESS = "opt_thickness";
	public static final String OPT_ROUND = "opt_round";
	public static final String OPT_GAP = "opt_gap";
	public static final String OPT_OFFSET = "OPT_OFFSET";
	public static final String OPT_DRAW_TYPE = "OPT_DRAW_TYPE";
	public static final String OPT_ANI_TYPE_FOR_SHAPE = "opt_ani_type_for_shape";
	/**
	 * The factor keys hold the first value of a pair as an int times 100; the second value sits
	 * under the same key plus "_".
	 */
	public static final String OPT_ANI_FACTORS = "opt_ani_factors";
	public static final String OPT_ANI_FACTORS2 = "opt_ani_factors2";
	public static final String OPT_ANI_TYPE = "opt_ani_type";
	public static final String OPT_ANI_TYPE2 = "opt_ani_type2";
	/**
	 * The three hand colors and the text color are stored as paint color ints.
	 */
	public static final String OPT_CLOCK_HAND_COLOR_HOUR = "opt_clock_hand_color_hour";
	public static final String OPT_CLOCK_HAND_COLOR_SECOND = "opt_clock_hand_color_second";
	public static final String OPT_CLOCK_HAND_COLOR_MINUTE = "opt_clock_hand_color_minute";
	public static final String OPT_BACKGROUND_COLOR = "opt_background_color";
	public static final String OPT_TEXT_FORM = "opt_text_form";
	public static final String OPT_TEXT_FONT = "opt_text_font";
	public static final String OPT_TEXT_COLOR = "opt_text_color";
	public static final String OPT_TEXT_SIZE = "opt_text_size";
	public static final String OPT_DIMMING_DURATION = "OPT_DIMMING_DURATION";
	

	public static final String OPT_BACKGROUND = "opt_background";
	public static final String OPT_BACKGROUND_IMAGE_PATH = "opt_background_image_path";

	/**
	 * Stored as the scale times 100, truncated to an int.
	 */
	public static final String OPT_SHAPE_SCALE = "opt_shape_scale";
	public static final String OPT_PERFORMANCE_MODE = "OPT_PERFORMANCE_MODE";
	public static final String OPT_24HMODE = "opt_24hmode";
	public static final String OPT_INVERT_SHAPE = "opt_invert_shape";
	public static final String OPT_DRAW_SECONDHAND = "opt_draw_secondhand";
	

	public static final String IS_FIRST_LAUNCH = "IS_FIRST_LAUNCH";// 최초 실행 여부 저장
	/**
	 * A folder path rather than a preference key.
	 */
	public static final String MYSTORAGE_APP = "/PolarClock_background/";
	

	public static final String APP_MARKET_URI = "market://details?id=flask.app.polarclock"; 
	public static final String BUY_FULL_VER = "buy_full_ver";
}
