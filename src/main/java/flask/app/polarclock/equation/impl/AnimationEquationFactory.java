/*
 * Creates new equation objects of one configured kind from a factor array. SMOOTH reads
 * factors[0], ELASTIC reads factors[0] and factors[1], and both start at an initial value of 0.
 */
package flask.app.polarclock.equation.impl;

import flask.app.polarclock.equation.AnimationEquation;
import flask.app.polarclock.exception.NotImplementedException;

public class AnimationEquationFactory {
    public enum EQUATION {
        SMOOTH(0),
        ELASTIC(1);

        private final int index;

        private EQUATION(final int index) {
            this.index = index;
        }

        /**
         * Any index with no matching constant falls back to SMOOTH; for example, 5 yields SMOOTH.
         */
        public static EQUATION getTypeOfIndex(int index) {
            for (final EQUATION equation : EQUATION.values()) {
                if (equation.getIndex() == index) {
                    return equation;
                }
            }
            return SMOOTH;
        }

        public int getIndex() {
            return index;
        }
    }

    private EQUATION equation;
    private float[] factors;

    public AnimationEquationFactory(float[] factors, EQUATION equation) {
        // The array is kept as given, so later changes to it affect later create calls.
        this.factors = factors;
        this.equation = equation;
    }

    public AnimationEquation create() {
        final AnimationEquation equation;
        switch (this.equation) {
            case SMOOTH:
                // The factor array needs at least one element for SMOOTH and two for ELASTIC, or
                // indexing throws.
                equation = new SmoothAnimationEquation(factors[0], 0.0f);
                break;
            case ELASTIC:
                equation = new ElasticAnimationEquation(factors[0], factors[1], 0.0f);
                break;
            default:
                throw new NotImplementedException("Animation Equation not implemented : " + this.equation.name());
        }

        return equation;
    }
}
