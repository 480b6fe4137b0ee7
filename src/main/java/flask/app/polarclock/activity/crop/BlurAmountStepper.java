/*
 * Fibonacci-like stepper on shared static state: after init, next() yields 2, 3, 5 … 89, then 0
 * once past 100, then restarts at 1.
 */
package flask.app.polarclock.activity.crop;

class BlurAmountStepper {
	private static int current = 1;
	private static int before = 1;
	private static int max = 100;

	public static int next() {
		int result = current + before;
		before = current;
		current = result;
		if (result > max) {
			result = 0;
			before = 0;
			current = 1;
		}
		return result;
	}
	public static void init(){
		before = 1;
		current = 1;
	}
}
