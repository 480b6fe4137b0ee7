package flask.app.polarclock.clockhand;

import android.graphics.Canvas;

import flask.app.polarclock.equation.AnimationEquation;

public interface ClockHand {

	/**
	 * 0도 = 3시방향
	 * Y축아래방향으로 시계방향과 같은 순서로 증가함.
	 * 라디안 0도 * RAD로 곱해서 라디안의 각도를 구함.
	 * RAD가 각도로 보면 1볼때 1도...즉 RAD를 증가시키면 증가된 크기만큼 회전하는 효과가 있고, 음수이면, 시계 반대방향으로 증가함.
	 */
	float RAD = 0.0174532925f;
	
	float RAD_360 = (float)Math.PI * 2;
	float RAD_180 = (float)Math.PI;
	/**
	 * These literals equal the named angle in radians; for example, RAD_120 = 2π/3 ≈ 2.0944 and
	 * RAD_72 = 2π/5.
	 */
	float RAD_120 = 2.0943952F;
	float RAD_90 = (float)Math.PI / 2;
	float RAD_72 = 1.2566371F;
	float RAD_60 = 1.0471976F;
	float RAD_45 = (float)Math.PI / 4;
	float RAD_36 = 0.62831855F;
	float RAD_30 = 0.5235988F;
	
	void render(Canvas canvas);
	
	void update();

	void startDimmingAnimation();
	void updateAnimation(long elapsed);
	void stopDimmingAnimation();
	boolean isOver();

	void updateBound(int cx, int cy);
	void setAnimationEquation(AnimationEquation equation);
	void setInverted(boolean type);
	void reset();
	
}
