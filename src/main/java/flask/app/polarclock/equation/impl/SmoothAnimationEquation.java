/*
 * Moves current toward target by a fixed fraction of the remaining gap on each update, giving an
 * ease-out approach.
 */
package flask.app.polarclock.equation.impl;

import flask.app.polarclock.equation.AnimationEquation;

public class SmoothAnimationEquation implements AnimationEquation {
    private float current, target;
    private float smoothFactor;
    private float initValue;

    // factor range : (0.0, 1.0)
    public SmoothAnimationEquation(float smoothFactor, float initValue) {
        this.smoothFactor = smoothFactor;
        setInitValue(initValue);
    }

    @Override
    public void setInitValue(float timerDefaultValue) {
        this.initValue = timerDefaultValue;
        // Setting the initial value also snaps current and target to it.
        reset();
    }

    @Override
    public void update() {
        // Example: factor 0.5, current 0, target 8 gives 4, 6, 7, 7.5 and so on, approaching 8
        // without reaching it exactly.
        current += smoothFactor * (target - current);
    }

    @Override
    public void reset() {
        current = target = initValue;
    }

    @Override
    public float getCurrentValue() {
        return current;
    }

    @Override
    public void setTargetValue(float targetValue) {
        target = targetValue;
    }

    @Override
    public AnimationEquation clone() {
        return new SmoothAnimationEquation(smoothFactor, initValue);
    }
}
