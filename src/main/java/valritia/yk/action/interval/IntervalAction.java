package valritia.yk.action.interval;

import valritia.yk.action.Action;
import valritia.yk.display.Node;

/**
 * 有固定时长的动作。子类只重写onProgress，进度t从0到1。
 */
public abstract class IntervalAction extends Action {
	protected final float duration;
	private float elapsed;
	private boolean done;

	/**
	 * A negative duration counts as zero; a zero duration finishes on its first tick.
	 */
	protected IntervalAction(float duration) {
		this.duration = Math.max(duration, 0);
	}

	@Override
	public void start(Node target) {
		super.start(target);
		elapsed = 0;
		done = false;
	}

	@Override
	public final void tick(float interval) {
		elapsed += interval;
		done = elapsed >= duration;
		onProgress(done ? 1 : elapsed / duration);
	}

	@Override
	public final boolean isDone() {
		return done;
	}

	/**
	 * @param t
	 *            0..1; the last tick passes exactly 1
	 */
	public abstract void onProgress(float t);

	/**
	 * The time a finished action ran past its end, which a container hands on to the next action.
	 * 0 for actions that keep no time of their own.
	 */
	public static float leftover(Action action) {
		if (action instanceof IntervalAction) {
			IntervalAction interval = (IntervalAction) action;
			return Math.max(interval.elapsed - interval.duration, 0);
		}
		if (action instanceof Sequence) return ((Sequence) action).leftover;
		if (action instanceof Spawn) return ((Spawn) action).leftover;
		return 0;
	}
}
