/*
 * Moves a node along an arc, shifted so that the arc's point at fromDegrees lies where the node
 * stood at start.
 */
package valritia.yk.action.interval;

import valritia.yk.display.Node;

/**
 * 沿半径为radius的圆移动，角度从fromDegrees转到toDegrees。圆经过开始时的位置，所以节点不会跳动，
 * 转满360度后回到原处。
 */
public class CircleMove extends IntervalAction {
	private final float radius;
	private final float fromDegrees;
	private final float toDegrees;
	private float startX;
	private float startY;

	public CircleMove(float duration, float radius, float fromDegrees, float toDegrees) {
		super(duration);
		this.radius = radius;
		this.fromDegrees = fromDegrees;
		this.toDegrees = toDegrees;
	}

	@Override
	public final void start(Node target) {
		super.start(target);
		startX = target.getX();
		startY = target.getY();
	}

	@Override
	public final void onProgress(float t) {
		double from = Math.toRadians(fromDegrees);
		double angle = Math.toRadians(fromDegrees + (toDegrees - fromDegrees) * t);
		// Subtracting the start angle's point pins t=0 to the start. With radius 10 from 0 to 90
		// degrees, t=1 leaves the node moved by (-10, +10).
		target.setPosition(startX + radius * (float) (Math.cos(angle) - Math.cos(from)),
				startY + radius * (float) (Math.sin(angle) - Math.sin(from)));
	}
}
