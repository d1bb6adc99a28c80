package valritia.yk.action.interval;

import valritia.yk.action.Action;
import valritia.yk.display.Node;

/**
 * 依次执行的动作序列。瞬时动作立即完成，下一个动作在同一帧开始。
 */
public class Sequence extends Action {
	private final Action[] actions;
	private int index;
	float leftover;

	private Sequence(Action[] actions) {
		this.actions = actions;
	}

	public static Sequence create(Action... actions) {
		return new Sequence(actions);
	}

	@Override
	public final void start(Node target) {
		super.start(target);
		index = -1;
		leftover = 0;
		next();
	}

	/**
	 * Starts the next action, and the ones after it while they finish at once.
	 */
	private void next() {
		while (++index < actions.length) {
			actions[index].start(target);
			if (!actions[index].isDone()) return;
		}
	}

	@Override
	public final void tick(float interval) {
		while (index < actions.length) {
			Action action = actions[index];
			action.tick(interval);
			action.onTickWrap(interval);
			if (!action.isDone()) return;
			// The time left over after this action goes to the next one.
			interval = IntervalAction.leftover(action);
			next();
		}
		leftover = interval;
	}

	@Override
	public final boolean isDone() {
		return index >= actions.length;
	}

	@Override
	public final void markFinished() {
		if (index < actions.length) actions[index].markFinished();
	}
}
