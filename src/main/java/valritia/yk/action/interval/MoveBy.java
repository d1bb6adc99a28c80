/*
 * Moves by dx,dy in linear steps, each added as a delta to the node's current position.
 */
package valritia.yk.action.interval;

import valritia.yk.display.Node;

/**
 * 匀速移动dx,dy。每帧只加上这一帧的部分，所以能和其他移动叠加。
 */
public class MoveBy extends IntervalAction {
	private final float dx;
	private final float dy;
	private float last;

	private MoveBy(float duration, float dx, float dy) {
		super(duration);
		this.dx = dx;
		this.dy = dy;
	}

	public static MoveBy create(float duration, float dx, float dy) {
		return new MoveBy(duration, dx, dy);
	}

	@Override
	public final void start(Node target) {
		super.start(target);
		last = 0;
	}

	@Override
	public final void onProgress(float t) {
		// Adds only the progress made since the last tick. With ticks at t=0.5 and t=1 and dx 10,
		// it adds 5 and then 5, so other movement in between is kept.
		target.setPosition(target.getX() + dx * (t - last), target.getY() + dy * (t - last));
		last = t;
	}
}
