package flask.app.polarclock.activity.view.dep;

import android.graphics.Canvas;

import java.util.ArrayList;
import java.util.List;

/**
 * One row of RoundButtons inside the box x, y, width, height, with gap pixels around each button.
 */
public class LinearButtonLayout {
	private final int x, y, width, height, gap;
	private final List<RoundButton> buttonList = new ArrayList<RoundButton>();

	public LinearButtonLayout(int x, int y, int width, int height, int gap) {
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
		this.gap = gap;
	}

	public void addButton(RoundButton btn) {
		buttonList.add(btn);
	}

	/**
	 * Square buttons, height by height, stacked from the left.
	 */
	public void setStackLayout() {
		place(height);
	}

	/**
	 * Buttons share the row's whole width.
	 */
	public void setFit2ScreenLayout() {
		place((width - gap * (buttonList.size() + 1)) / buttonList.size());
	}

	private void place(int buttonWidth) {
		for (int i = 0; i < buttonList.size(); i++) {
			int left = x + gap + i * (buttonWidth + gap);
			buttonList.get(i).setBounds(left, y, left + buttonWidth, y + height);
		}
	}

	public void draw(Canvas canvas) {
		for (RoundButton btn : buttonList) {
			btn.draw(canvas);
		}
	}

	public List<RoundButton> getButtonList() {
		return buttonList;
	}
}
