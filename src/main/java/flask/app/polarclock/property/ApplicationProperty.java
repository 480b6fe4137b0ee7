/*
 * Read-only contract for the clock's settings: paints, ring radius, thickness, roundness and gap,
 * background color, image and type, two animation equations with their factor pairs, center-text
 * and clock-hand types, display flags, shape scale and screen offset. ApplicationPropertyDto
 * implements it from plain fields, and its copy constructor reads most of these getters from any
 * other implementation.
 */
package flask.app.polarclock.property;

import android.content.res.Resources;
import android.graphics.Paint;

import flask.app.polarclock.background.BackgroundFactory;
import flask.app.polarclock.centertext.impl.CenterTextFactory;
import flask.app.polarclock.clockhand.ClockHandFactory;
import flask.app.polarclock.clockhand.ClockHandOption;
import flask.app.polarclock.equation.impl.AnimationEquationFactory;

public interface ApplicationProperty {

    /**
     * ApplicationPropertyDto's copy constructor needs at least four entries here and reads index 3
     * as the big text paint, whose size it takes as 60 times the font scale.
     */
    Paint[] getPaints();

    float getFontScale();

    ClockHandOption getClockHandOption();

    int getBackgroundColor();

    int[] getCalendarField();

    int getRadius();

    int getThickness();

    int getRoundness();

    int getGap();

    String getBackgroundPath();

    boolean isInvertedShape();

    /**
     * ApplicationPropertyDto returns a fresh two-element array of the first equation's factors,
     * and getAnimationFactors2 does the same for the second.
     */
    float[] getAnimationFactors();

    float[] getAnimationFactors2();

    CenterTextFactory.CenterTextType getCenterTextType();

    ClockHandFactory.ClockHandType getClockHandType();

    BackgroundFactory.BackgroundType getBackgroundType();

    AnimationEquationFactory.EQUATION getAnimationEquationType();

    AnimationEquationFactory.EQUATION getAnimationEquationType2();

    boolean is24HourMode();

    Resources getResources();

    long dimmingDuration();

    boolean isPerformanceMode();

    boolean isEmission();

    boolean isSecondVisible();

    float getShapeScale();

    int getAnimationTypeForShape();

    ClockOffset getOffset();

    @Override
    String toString();
}
