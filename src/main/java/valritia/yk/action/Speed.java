/*
 * Multiplies the time given to its inner action by rate: with rate 3, a 0.5 s action ends after
 * about 0.17 s of frames. start, isDone and markFinished pass straight through to the inner
 * action.
 */
package valritia.yk.action;

import valritia.yk.display.Node;

/**
 * 以rate倍的速度执行内部动作，内部动作完成时完成。
 */
public class Speed extends Action {
	private final Action action;
	private final float rate;

	private Speed(Action action, float rate) {
		this.action = action;
		this.rate = rate;
	}

	public static Speed create(Action action, float rate) {
		return new Speed(action, rate);
	}

	@Override
	public final void start(Node target) {
		super.start(target);
		action.start(target);
	}

	@Override
	public final void tick(float interval) {
		action.tick(interval * rate);
		action.onTickWrap(interval * rate);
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
