/*
 * Spring-like motion: elasticValue acts as a velocity that is pulled toward the target, multiplied
 * by damping, and added to current on each update. Calling reset() sets current and target but
 * leaves elasticValue as it is.
 */
package flask.app.polarclock.equation.impl;

import flask.app.polarclock.equation.AnimationEquation;

public class ElasticAnimationEquation implements AnimationEquation {
    private float current;
    private float target;
    private float elasticValue;
    private float damping;
    private float acceleration;
    private float dist;
    private float initValue;

    public ElasticAnimationEquation(float damping, float acceleration, float initValue) {
        this.damping = damping;
        // Stored times ten; a factor of 2 makes each update divide the distance by 20.
        this.acceleration = 10.0f * acceleration;
        this.initValue = initValue;
    }

    @Override
    public void update() {
        // Example: current 0, target 10, acceleration 10, damping 0.9 gives dist -10, elasticValue
        // 1 then 0.9, and current 0.9.
        dist = current - target;
        elasticValue -= dist / acceleration;
        elasticValue *= damping;
        current += elasticValue;
    }

    @Override
    public void reset() {
        current = target = initValue;
    }

    @Override
    public void setInitValue(float timerDefaultValue) {
        // Only stored; unlike the smooth equation, it takes effect at the next reset().
        this.initValue = timerDefaultValue;
    }

    @Override
    public float getCurrentValue() {
        return current;
    }

    @Override
    public void setTargetValue(float timerTargetValue) {
        target = timerTargetValue;
    }

    @Override
    public AnimationEquation clone() {
        // the constructor scales acceleration again, so pass the unscaled value
        return new ElasticAnimationEquation(this.damping, this.acceleration / 10.0f, this.initValue);
    }
}
