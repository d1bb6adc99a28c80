/*
 * Alpha follows |1-2t|: 255 at the start, 0 at t=0.5, 127 at t=0.75, and 255 again at the end.
 */
package valritia.yk.action.interval;

/**
 * 闪一下：透明度255到0再回到255，前后各占一半时长。
 */
public class Flash extends IntervalAction {

	private Flash(float duration) {
		super(duration);
	}

	public static Flash create(float duration) {
		return new Flash(duration);
	}

	@Override
	public final void onProgress(float t) {
		target.setAlpha((int) (255 * Math.abs(1 - 2 * t)));
	}
}
