/*
 * Drives an inner interval action through a curved progress, with the same duration as the inner
 * action.
 */
package valritia.yk.action.interval;

import valritia.yk.display.Node;

/**
 * 减速：把内部动作的进度t变成1-(1-t)^rate，时长与内部动作相同。
 */
public class EaseOut extends IntervalAction {
	private final IntervalAction action;
	private final float rate;

	private EaseOut(IntervalAction action, float rate) {
		super(action.duration);
		this.action = action;
		this.rate = rate;
	}

	public static EaseOut create(IntervalAction action, float rate) {
		return new EaseOut(action, rate);
	}

	@Override
	public final void start(Node target) {
		super.start(target);
		action.start(target);
	}

	@Override
	public final void onProgress(float t) {
		// With rate 2, t=0.5 becomes 1-0.25=0.75. t=1 still maps to exactly 1.
		action.onProgress(1 - (float) Math.pow(1 - t, rate));
	}
}
