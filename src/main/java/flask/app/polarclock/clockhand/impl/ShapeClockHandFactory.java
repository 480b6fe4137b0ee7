/*
 * Builds one shape-drawing clock hand per orbit. It reads that orbit's center, radius, thickness
 * and paint from the option object and picks a concrete shape class by the configured type. It
 * then attaches new animation equations and copies the inverted, emission and scale settings onto
 * the hand. The invert, emission, shapeScale and setAnimationEquationFactory calls only store
 * values on the factory, so they affect hands created afterward, not ones already built.
 * setAnimationEquationFactory must run before create, because create calls create() on that field.
 */
package flask.app.polarclock.clockhand.impl;

import flask.app.polarclock.clock.Clock;
import flask.app.polarclock.clockhand.ClockHand;
import flask.app.polarclock.clockhand.ClockHandFactory;
import flask.app.polarclock.clockhand.ClockHandOption;
import flask.app.polarclock.clockhand.ShapeClockHand;
import flask.app.polarclock.equation.impl.AnimationEquationFactory;
import flask.app.polarclock.exception.NotImplementedException;
import flask.app.polarclock.property.impl.AnimatingPaint;

public class ShapeClockHandFactory implements ClockHandFactory {
    private ClockHandOption option;
    private ClockHandType type;

    /**
     * Fixed at construction; the general animation factory below is supplied later through its
     * setter.
     */
    private AnimationEquationFactory shapeAnimationEquationFactory;
    private AnimationEquationFactory animationEquationFactory;
    /**
     * These three keep their Java defaults (false, false, 0) until the matching setter is called.
     */
    private boolean isInverted;
    private boolean isEmission;
    private float shapeScale;

    public ShapeClockHandFactory(final ClockHandOption option, final ClockHandType type, final AnimationEquationFactory shapeAnimationEquationFactory) {
        this.option = option;
        this.type = type;
        this.setShapeAnimationEquationFactory(shapeAnimationEquationFactory);
    }

    @Override
    public ClockHand create(final int orbit, Clock clock) {
        final int cx = option.getCX();
        final int cy = option.getCY();
        final int radius = option.getRadius(orbit);
        final int thickness = option.getThickness(orbit);
        final AnimatingPaint paint = option.getPaint(orbit);

        final ShapeClockHand clockHand = getShapeClockHand(clock, cx, cy, radius, thickness, paint);
        // Each hand gets its own new equation objects from the factories, so hands never share
        // animation state.
        clockHand.setAnimationEquation(animationEquationFactory.create());
        clockHand.setShapeAnimationEquation(shapeAnimationEquationFactory.create());
        clockHand.setInverted(isInverted);
        clockHand.setEmission(isEmission);
        clockHand.setShapeScale(shapeScale);

        return clockHand;
    }

    /**
     * Every shape receives the same geometry and paint; only the concrete class, and for the
     * asterisk variants two extra floats, depend on the type.
     */
    private ShapeClockHand getShapeClockHand(Clock clock, int cx, int cy, int radius, int thickness, AnimatingPaint paint) {
        final ShapeClockHand clockHand;

        switch (type) {
            case DOT_STAR:
                clockHand = new StarShapeClockHand(cx, cy, radius, thickness, paint, clock);
                break;
            case DOT_CIRCLE:
                clockHand = new CircleShapeClockHand(cx, cy, radius, thickness, paint, clock);
                break;
            case DOT_TRIANGLE:
                clockHand = new TriangleShapeClockHand(cx, cy, radius, thickness, paint, clock);
                break;
            case DOT_ASTERISK:
                // DOT_ASTERISK and DOT_ASTERISK2 build the same class and differ only in the first
                // extra float, 0.5f versus 0.32f.
                clockHand = new AsteriskShapeClockHand(cx, cy, radius, thickness, 0.5f, 2f, paint, clock);
                break;
            case DOT_ASTERISK2:
                clockHand = new AsteriskShapeClockHand(cx, cy, radius, thickness, 0.32f, 2f, paint, clock);
                break;
            case DOT_PLUS:
                clockHand = new PlusShapeClockHand(cx, cy, radius, thickness, paint, clock);
                break;
            case DOT_HEART:
                clockHand = new HeartShapeClockHand(cx, cy, radius, thickness, paint, clock);
                break;
            case DOT_SHIELD:
                clockHand = new ShieldShapeClockHand(cx, cy, radius, thickness, paint, clock);
                break;
            case DOT_RHOMBUS:
                clockHand = new RhombusShapeClockHand(cx, cy, radius, thickness, paint, clock);
                break;
            case DOT_TRAPEZOID:
                clockHand = new TrapezoidShapeClockHand(cx, cy, radius, thickness, paint, clock);
                break;
            // Any type without a case here makes create throw instead of returning a hand.
            default:
                throw new NotImplementedException("Not implemented clock hand type");
        }
        return clockHand;
    }

    @Override
    public void invert(boolean isInvert) {
        this.isInverted = isInvert;
    }

    @Override
    public void emission(boolean isEmission) {
        this.isEmission = isEmission;
    }

    @Override
    public void shapeScale(float shapeScale) {
        this.shapeScale = shapeScale;
    }

    @Override
    public void setAnimationEquationFactory(AnimationEquationFactory animationEquationFactory) {
        this.animationEquationFactory = animationEquationFactory;
    }

    private void setShapeAnimationEquationFactory(AnimationEquationFactory shapeAnimationEquationFactory) {
        this.shapeAnimationEquationFactory = shapeAnimationEquationFactory;
    }
}
