/*
 * Runs a group of actions side by side on one node, finishing when each member is done. start
 * starts them all at once; tick advances only unfinished members and keeps in leftover the least
 * unused time among those finishing in that tick.
 */
package valritia.yk.action.interval;

import valritia.yk.action.Action;
import valritia.yk.display.Node;

/**
 * 同时执行的一组动作，全部完成时完成。
 */
public class Spawn extends Action {
	private final Action[] actions;
	float leftover;

	private Spawn(Action[] actions) {
		this.actions = actions;
	}

	public static Spawn create(Action... actions) {
		return new Spawn(actions);
	}

	@Override
	public final void start(Node target) {
		super.start(target);
		leftover = 0;
		for (int i = 0; i < actions.length; i++) {
			actions[i].start(target);
		}
	}

	@Override
	public final void tick(float interval) {
		// The leftover is the time since the last action to finish in this tick.
		leftover = interval;
		for (int i = 0; i < actions.length; i++) {
			Action action = actions[i];
			if (action.isDone()) continue;
			action.tick(interval);
			action.onTickWrap(interval);
			// Example: in a 0.1 tick, members ending with 0.04 and 0.07 unused give 0.04.
			if (action.isDone()) leftover = Math.min(leftover, IntervalAction.leftover(action));
		}
	}

	@Override
	public final boolean isDone() {
		for (int i = 0; i < actions.length; i++) {
			if (!actions[i].isDone()) return false;
		}
		return true;
	}

	@Override
	public final void markFinished() {
		for (int i = 0; i < actions.length; i++) {
			if (!actions[i].isDone()) actions[i].markFinished();
		}
	}
}
