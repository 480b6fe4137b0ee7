/*
 * Doubling stepper on shared static state: after init, next() yields 1, 2, 4 … 256, then 0 once
 * past 256, then restarts at 1.
 */
package flask.app.polarclock.activity.crop;

class TwoPowerStepper {
	private static int current = 0;

	public static int next() {
		current *= 2;
		if (current == 0) {
			current = 1;
		}
		int result = current;
		if (current > max) {
			result = 0;
			current = 0;
		}
		return result;
	}
	public static void init(){
		current = 0;
	}
	private static int max = 256;
}
