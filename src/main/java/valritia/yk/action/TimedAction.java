/*
 * Gives its inner action fixed steps whatever the frame length, so the inner action's course does
 * not depend on the frame rate.
 */
package valritia.yk.action;

import valritia.yk.display.Node;

/**
 * 以固定的步长step秒执行内部动作，帧间隔累积起来，不足一步的部分留到下一帧。内部动作完成时完成。
 */
public class TimedAction extends Action {
	private final Action action;
	private final float step;
	private float accumulator;

	private TimedAction(Action action, float step) {
		this.action = action;
		this.step = step;
	}

	public static TimedAction create(Action action, float step) {
		return new TimedAction(action, step);
	}

	@Override
	public final void start(Node target) {
		super.start(target);
		// Clears carried time, so a restarted run does not inherit a partial step from the
		// previous one.
		accumulator = 0;
		action.start(target);
	}

	@Override
	public final void tick(float interval) {
		accumulator += interval;
		// An interval of 0.025 with a step of 0.01 gives two steps and carries 0.005.
		while (accumulator >= step && !action.isDone()) {
			action.tick(step);
			action.onTickWrap(step);
			accumulator -= step;
		}
	}

	@Override
	public final boolean isDone() {
		return action.isDone();
	}

	@Override
	public final void markFinished() {
		action.markFinished();
	}
}
