/*
 * Declares how clock hands are built from a style index and a Clock, along with settings for
 * animation equations, inversion, emission direction and shape scale.
 */
package flask.app.polarclock.clockhand;

import flask.app.polarclock.clock.Clock;
import flask.app.polarclock.equation.impl.AnimationEquationFactory;

public interface ClockHandFactory {

	public enum ClockHandType {
		ARC_LINE(0),

		DOT_CIRCLE(1), DOT_TRIANGLE(2), DOT_STAR(3),
		DOT_ASTERISK(4), DOT_ASTERISK2(5),
		DOT_PLUS(6), DOT_HEART(7), DOT_SHIELD(8), DOT_RHOMBUS(9), DOT_TRAPEZOID(10);

		private final int index;

		private ClockHandType(int index) {
			this.index = index;
		}

		public int getIndex() {
			return index;
		}

		/**
		 * Searches the values one by one for the stored index; an unknown index such as 42 falls
		 * back to ARC_LINE instead of failing.
		 */
		public static ClockHandType getTypeOfIndex(int index) {

			for (ClockHandType type : ClockHandType.values()) {
				if (type.index == index) {
					return type;
				}
			}

			return ARC_LINE;
		}

	}
	
	ClockHand create(int index,  Clock clock);

	
	void setAnimationEquationFactory(AnimationEquationFactory factory);

	void invert(boolean type);

	void emission(boolean on);

	void shapeScale(float scale);
	

}
