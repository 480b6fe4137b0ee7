/*
 * Contract for a value that moves toward a target one update() step at a time and can be reset to
 * an initial value.
 */
package flask.app.polarclock.equation;

public interface AnimationEquation {

    void update();

    void reset();

    void setInitValue(float timerDefaultValue);

    float getCurrentValue();

    void setTargetValue(float timerTargetValue);

    AnimationEquation clone();
}
