/*
 * Builds a PolarClock from an ApplicationProperty and a display size. create() first derives
 * clock, center-text, hand and background factories from the property. It then passes them, with
 * the size, second visibility, offset and calendar fields, to PolarClockBuilder, which makes the
 * background, the center text and two or three hands. setApplicationProperty must be called before
 * create(); setDisplayProperty can be skipped, in which case the size stays 0 by 0.
 */
package flask.app.polarclock;

import flask.app.polarclock.background.Background;
import flask.app.polarclock.background.BackgroundFactory;
import flask.app.polarclock.background.BackgroundFactory.BackgroundType;
import flask.app.polarclock.background.impl.ColorBackgroundFactory;
import flask.app.polarclock.background.impl.ImageBackgroundFactory;
import flask.app.polarclock.centertext.CenterText;
import flask.app.polarclock.centertext.impl.CenterTextFactory;
import flask.app.polarclock.centertext.impl.CenterTextFactory.CenterTextType;
import flask.app.polarclock.clock.impl.ClockFactory;
import flask.app.polarclock.clockhand.ClockHand;
import flask.app.polarclock.clockhand.ClockHandFactory;
import flask.app.polarclock.clockhand.ClockHandFactory.ClockHandType;
import flask.app.polarclock.clockhand.ClockHandOption;
import flask.app.polarclock.clockhand.impl.ArcLineClockHandFactory;
import flask.app.polarclock.clockhand.impl.ShapeClockHandFactory;
import flask.app.polarclock.equation.impl.AnimationEquationFactory;
import flask.app.polarclock.property.ApplicationProperty;
import flask.app.polarclock.property.ClockOffset;
import flask.app.polarclock.property.DisplayProperty;

public class PolarClockFactory {

	private ApplicationProperty applicationProperty;
	private CenterTextFactory centerTextFactory;
	private ClockHandFactory clockHandFactory;
	private BackgroundFactory backgroundFactory;
	private ClockFactory clockFactory;
	private ClockOffset offset;

	private boolean isSecondVisible;
	/**
	 * Width and height stay 0 until setDisplayProperty sets them, and the builder passes them to
	 * the background and center-text factories.
	 */
	private int width = 0;
	private int height = 0;

	public PolarClock create() {

		// The factories are rebuilt on every call, so changes to the property made between calls
		// take effect.
		initiateFactories();
		
		return new PolarClockBuilder(width, height)
				.setBackgroundFactory(backgroundFactory)
				.setClockHandFactory(clockHandFactory)
				.setCenterTextFactory(centerTextFactory)
				.setClockFactory(clockFactory)
				.setSecondVisibility(isSecondVisible)
				.setOffset(offset)
				.setCalendarFieldForClockHands(
						applicationProperty.getCalendarField()).build();
	}

	private void initiateFactories() {

		// Stops create() from running before setApplicationProperty has been called.
		if (applicationProperty == null)
			throw new IllegalStateException("applicationProperty was not set");

		ClockHandType clockHandType = applicationProperty.getClockHandType();
		CenterTextType centerTextType = applicationProperty.getCenterTextType();
		BackgroundType backgroundType = applicationProperty.getBackgroundType();
		boolean is24HourMode = applicationProperty.is24HourMode();
		// Every hand type except ARC_LINE counts as a shape type, and ClockFactory is configured
		// with that flag.
		boolean isShapeType = !clockHandType.equals(ClockHandType.ARC_LINE);

		clockFactory = new ClockFactory(isShapeType, is24HourMode);

		centerTextFactory = new CenterTextFactory(centerTextType,
				applicationProperty.getPaints(), clockFactory);

		clockHandFactory = getClockHandFactoryFromApplicationProperty(clockHandType);

		backgroundFactory = getBackgroundFactoryFromApplicationProperty(backgroundType);

		isSecondVisible = applicationProperty.isSecondVisible();

		offset = applicationProperty.getOffset();
	}

	private ClockHandFactory getClockHandFactoryFromApplicationProperty(
			ClockHandType clockHandType) {

		ClockHandFactory f = null;
		ClockHandOption option = applicationProperty.getClockHandOption();
		// ARC_LINE takes only the roundness. Any other type gets a shape factory driven by the
		// second set of animation factors and equation type, plus invert, emission and scale
		// settings.
		if (clockHandType.equals(ClockHandType.ARC_LINE)) {
			int roundness = applicationProperty.getRoundness();
			f = new ArcLineClockHandFactory(option, roundness);
		} else {
			AnimationEquationFactory animationEquationFactory = new AnimationEquationFactory(
					applicationProperty.getAnimationFactors2(),
					applicationProperty.getAnimationEquationType2());

			f = new ShapeClockHandFactory(option, clockHandType,
					animationEquationFactory);
			boolean invertedShape = applicationProperty.isInvertedShape();
			boolean emission = applicationProperty.isEmission();
			float shapeScale = applicationProperty.getShapeScale();
			f.invert(invertedShape);
			f.emission(emission);
			f.shapeScale(shapeScale);
		}

		// Both branches then get a primary animation equation factory built from the first set of
		// factors and equation type.
		AnimationEquationFactory factory = new AnimationEquationFactory(
				applicationProperty.getAnimationFactors(),
				applicationProperty.getAnimationEquationType());

		f.setAnimationEquationFactory(factory);
		return f;
	}

	private BackgroundFactory getBackgroundFactoryFromApplicationProperty(
			BackgroundType backgroundType) {

		BackgroundFactory factory;
		// DEFAULT loads from the application resources, whereas IMAGE uses a stored path. A null
		// type makes the switch throw NullPointerException, and any constant not listed here
		// reaches the IllegalArgumentException.
		switch (backgroundType) {
		case COLOR:
			int bgColor = applicationProperty.getBackgroundColor();
			factory = new ColorBackgroundFactory(bgColor);
			break;
		case IMAGE:
			String backgroundPath = applicationProperty.getBackgroundPath();
			factory = new ImageBackgroundFactory(backgroundPath,
					applicationProperty.isPerformanceMode());
			break;
		case DEFAULT:
			factory = new ImageBackgroundFactory(
					applicationProperty.getResources(),
					applicationProperty.isPerformanceMode());
			break;
		default:
			throw new IllegalArgumentException("Background type is not set");
		}
		return factory;
	}

	public void setApplicationProperty(ApplicationProperty applicationProperty) {

		this.applicationProperty = applicationProperty;
	}

	public void setDisplayProperty(DisplayProperty displayProperty) {

		// Only the two dimensions are copied; the DisplayProperty object itself is not kept.
		this.width = displayProperty.getWidth();
		this.height = displayProperty.getHeight();
	}

	/**
	 * Collects its inputs through chained setters that each return the builder. build()
	 * dereferences every factory and the calendar-field array, so all of them must be set first.
	 */
	public static class PolarClockBuilder {
		private BackgroundFactory backgroundFactory;
		private CenterTextFactory centerTextFactory;
		private ClockHandFactory clockHandFactory;
		private ClockFactory clockFactory;
		private boolean isSecondVisible;
		private int[] calendarFieldForClockHands;
		private int width;
		private int height;
		private ClockOffset offset;

		public PolarClockBuilder(int width, int height) {
			this.width = width;
			this.height = height;
		}

		public PolarClock build() {

			Background background = backgroundFactory.create(width, height);
			CenterText centerText = centerTextFactory.create(width, height);
			int clockHandCount;
			// Second visibility sets the number of hands: 3 when seconds are shown, 2 otherwise.
			if (isSecondVisible)
				clockHandCount = 3;
			else
				clockHandCount = 2;

			ClockHand[] clockHands = new ClockHand[clockHandCount];

			for (int i = 0; i < clockHands.length; i++) {
				// The index i selects both the calendar field and the value passed to
				// clockHandFactory.create. The array therefore needs at least clockHandCount
				// entries, for example 3 when seconds are shown, and its order decides which clock
				// each hand slot tracks.
				int calendarField = calendarFieldForClockHands[i];
				ClockHand clockHand = clockHandFactory.create(i, clockFactory.getClock(calendarField));
				clockHands[i] = clockHand;
			}

			// Orientation is not set here, so it stays 0 until setOrientation is called.
			PolarClock polarclock = new PolarClock();
			polarclock.setCenterText(centerText);
			polarclock.setBackground(background);
			polarclock.setClockHands(clockHands);
			polarclock.setClockOffset(offset);
			return polarclock;
		}

		public PolarClockBuilder setSecondVisibility(boolean secondVisibility) {
			isSecondVisible = secondVisibility;
			return this;
		}

		public PolarClockBuilder setBackgroundFactory(
				BackgroundFactory backgroundFactory) {
			this.backgroundFactory = backgroundFactory;
			return this;
		}

		public PolarClockBuilder setClockHandFactory(
				ClockHandFactory clockHandFactory) {
			this.clockHandFactory = clockHandFactory;
			return this;
		}

		public PolarClockBuilder setCenterTextFactory(
				CenterTextFactory centerTextFactory) {
			this.centerTextFactory = centerTextFactory;
			return this;
		}

		public PolarClockBuilder setClockFactory(ClockFactory clockFactory) {
			this.clockFactory = clockFactory;
			return this;
		}

		public PolarClockBuilder setCalendarFieldForClockHands(
				int[] calendarFieldForClockHands) {
			this.calendarFieldForClockHands = calendarFieldForClockHands;
			return this;
		}

		public PolarClockBuilder setOffset(ClockOffset offset) {
			this.offset = offset;
			return this;
		}
	}
}
