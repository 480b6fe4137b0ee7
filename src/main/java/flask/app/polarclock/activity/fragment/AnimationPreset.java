/*
 * Holds one named animation preset: a type and a two-element factor array for each of two
 * animations, plus a flag the settings page checks against draw type 0.
 */
package flask.app.polarclock.activity.fragment;

class AnimationPreset {
	private String name;
	private int firstAnimType;
	private int secondAnimType;
	private int[] firstFactor;
	private int[] secondFactor;
	private boolean forArc;

	AnimationPreset(String name, int firstType, int secondType, int[] firstFactor, int[] secondFactor, boolean forArc) {
		this.name = name;
		this.firstAnimType = firstType;
		this.secondAnimType = secondType;
		this.firstFactor = firstFactor;
		this.secondFactor = secondFactor;
		this.forArc = forArc;
	}

	public String getName() {
		return name;
	}

	public int getFirstAnimType() {
		return firstAnimType;
	}

	public int getSecondAnimType() {
		return secondAnimType;
	}

	/**
	 * Returns the stored array itself; index 0 is saved as the first factor value and index 1 as
	 * its second.
	 */
	public int[] getFirstFactor() {
		return firstFactor;
	}

	public int[] getSecondFactor() {
		return secondFactor;
	}

	public boolean isForArc() {
		return forArc;
	}
}
