/*
 * Table of selectable presets, looked up by the position of the chosen name in the
 * animation_preset string array, so entries must keep that array's order.
 */
package flask.app.polarclock.activity.fragment;

class AnimationPresetDef {

	public static final AnimationPreset[] PRESETS = {
			new AnimationPreset("Default", 0, 0, new int[]{10, 0}, new int[]{0, 0}, true),
			new AnimationPreset("Bouncy", 1, 0, new int[]{70, 10}, new int[]{0, 0}, true),
			new AnimationPreset("Default 1", 0, 0, new int[]{12, 0}, new int[]{30, 0}, false),
			new AnimationPreset("Default 2", 0, 0, new int[]{4, 0}, new int[]{10, 0}, false),
			new AnimationPreset("Default 3", 0, 1, new int[]{4, 0}, new int[]{85, 5}, false),
			new AnimationPreset("Default 4", 0, 1, new int[]{4, 0}, new int[]{85, 20}, false),
			new CustomPreset(),

	};

}
