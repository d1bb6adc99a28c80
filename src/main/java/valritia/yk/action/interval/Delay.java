/*
 * Interval action that changes nothing. It only finishes once its duration has passed.
 */
package valritia.yk.action.interval;

/**
 * 只等待，不改变节点。
 */
public class Delay extends IntervalAction {

	private Delay(float duration) {
		super(duration);
	}

	public static Delay create(float duration) {
		return new Delay(duration);
	}

	@Override
	public final void onProgress(float t) {
	}
}
