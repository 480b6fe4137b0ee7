/*
 * Builds ArcLineClockHand instances from a shared ClockHandOption. Centre, radius, thickness and
 * paint are looked up per orbit, while the same roundness goes to every hand, and each hand clamps
 * it to its own orbit's thickness. setAnimationEquationFactory must be called before create, which
 * dereferences the factory.
 */
package flask.app.polarclock.clockhand.impl;

import flask.app.polarclock.clock.Clock;
import flask.app.polarclock.clockhand.ClockHand;
import flask.app.polarclock.clockhand.ClockHandFactory;
import flask.app.polarclock.clockhand.ClockHandOption;
import flask.app.polarclock.equation.impl.AnimationEquationFactory;

public class ArcLineClockHandFactory implements ClockHandFactory {
    private AnimationEquationFactory animationEquationFactory;
    private ClockHandOption option;
    private int roundness;

    public ArcLineClockHandFactory(
            ClockHandOption option,
            int roundness
    )
    {
        this.option = option;
        this.roundness = roundness;
    }

    @Override
    public ClockHand create(int orbit, Clock clock) {
        ClockHand hand = new ArcLineClockHand(
                option.getCX(), option.getCY(), option.getRadius(orbit),
                option.getThickness(orbit), roundness,
                option.getPaint(orbit), clock
        );
        // One factory create() call is made per hand, and setAnimationEquation also seeds that
        // equation with the hand's -90 base angle.
        hand.setAnimationEquation(animationEquationFactory.create());
        return hand;
    }

    @Override
    public void setAnimationEquationFactory(AnimationEquationFactory factory)
    { this.animationEquationFactory = factory; }

    @Override
    public void invert(boolean inverting) {

    }

    @Override
    public void emission(boolean emission) {

    }

    @Override
    public void shapeScale(float scale) {

    }
}
