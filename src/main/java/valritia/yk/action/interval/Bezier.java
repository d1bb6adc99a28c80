/*
 * Moves a node along a cubic Bézier curve whose four points are offsets from the node's position
 * at start.
 */
package valritia.yk.action.interval;

import valritia.yk.display.Node;

/**
 * 沿三次贝塞尔曲线移动，曲线的点相对于节点开始时的位置。
 */
public class Bezier extends IntervalAction {
	private final BezierConfig config;
	private float startX;
	private float startY;

	private Bezier(BezierConfig config) {
		super(config.duration);
		this.config = config;
	}

	public static Bezier create(BezierConfig config) {
		return new Bezier(config);
	}

	@Override
	public final void start(Node target) {
		super.start(target);
		startX = target.getX();
		startY = target.getY();
	}

	@Override
	public final void onProgress(float t) {
		// These are the Bernstein weights for t, and they sum to 1. At t=0 the node sits at start
		// plus startPoint, and at t=1 at start plus endPoint. A startPoint of 0,0 therefore begins
		// without a jump.
		float u = 1 - t;
		float a = u * u * u;
		float b = 3 * u * u * t;
		float c = 3 * u * t * t;
		float d = t * t * t;
		target.setPosition(
				startX + a * config.startPoint.x + b * config.control1.x + c * config.control2.x + d * config.endPoint.x,
				startY + a * config.startPoint.y + b * config.control1.y + c * config.control2.y + d * config.endPoint.y);
	}
}
