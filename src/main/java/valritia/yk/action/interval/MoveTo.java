/*
 * Moves in a straight line at constant speed from the position at start to x,y, setting absolute
 * positions.
 */
package valritia.yk.action.interval;

import valritia.yk.display.Node;

/**
 * 从开始时的位置匀速移动到x,y。
 */
public class MoveTo extends IntervalAction {
	private final float x;
	private final float y;
	private float startX;
	private float startY;

	private MoveTo(float duration, float x, float y) {
		super(duration);
		this.x = x;
		this.y = y;
	}

	public static MoveTo create(float duration, float x, float y) {
		return new MoveTo(duration, x, y);
	}

	@Override
	public final void start(Node target) {
		super.start(target);
		startX = target.getX();
		startY = target.getY();
	}

	@Override
	public final void onProgress(float t) {
		// Absolute positions overwrite any other movement on the node each tick. A restart
		// captures the node's position at that moment as the new origin.
		target.setPosition(startX + (x - startX) * t, startY + (y - startY) * t);
	}
}
