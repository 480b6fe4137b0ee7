package flask.app.polarclock.clock;

import java.util.Locale;

public interface Clock {
	/**
	 * Implicitly public static final; every clock reads its calendar and display names in US
	 * locale.
	 */
	Locale locale = Locale.US;

	/**
	 * @return clock value
	 */
	int getValue();

	/**
	 * 0 ~ 1
	 * @return clock value to percentage value
	 */
	float getPercentage();

	/**
	 * Returns getValue as(or to) String(or other representable non-raw value type)
	 * @return String representation of getValue.
	 */
	String getAsString();

	/**
	 * Update internal clock timer
	 */
	void update();
}
