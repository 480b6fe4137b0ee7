package flask.app.polarclock.activity.view;

import flask.app.polarclock.activity.crop.BTN;

/**
 * Posted on the EventBus when a surface button is pressed.
 */
public class PressEvent {
	private final BTN btn;

	public PressEvent(BTN btn) {
		this.btn = btn;
	}

	public BTN getBtn() {
		return btn;
	}
}
