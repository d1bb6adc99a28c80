/*
 * Restarts its inner action each time it finishes and hands the overshoot to the new run. For
 * example, a 0.3 s action ticked by 0.4 s restarts and then receives 0.1 s.
 */
package valritia.yk.action;

import valritia.yk.action.interval.IntervalAction;
import valritia.yk.display.Node;

/**
 * 无限重复内部动作：每次完成后用start重新开始，剩余的时间交给下一次。自身永不完成。
 */
public class Repeat extends Action {
	private final Action action;

	private Repeat(Action action) {
		this.action = action;
	}

	public static Repeat forever(Action action) {
		return new Repeat(action);
	}

	@Override
	public final void start(Node target) {
		super.start(target);
		action.start(target);
	}

	@Override
	public final void tick(float interval) {
		action.tick(interval);
		action.onTickWrap(interval);
		// One tick can finish several short runs. The loop keeps restarting while time is left
		// over.
		while (action.isDone()) {
			// leftover is read before start resets the inner action's time.
			float left = IntervalAction.leftover(action);
			action.start(target);
			// An action that used none of the time restarts once per tick, not endlessly.
			if (left <= 0 || left >= interval) return;
			interval = left;
			action.tick(interval);
			action.onTickWrap(interval);
		}
	}

	@Override
	public final boolean isDone() {
		return false;
	}

	@Override
	public final void markFinished() {
		action.markFinished();
	}
}
