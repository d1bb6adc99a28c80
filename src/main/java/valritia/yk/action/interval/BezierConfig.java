/*
 * Settings read by Bezier when it runs. duration starts at one second, and each point starts at
 * the YKPointF default.
 */
package valritia.yk.action.interval;

import valritia.yk.type.YKPointF;

/**
 * 三次贝塞尔曲线的四个点，相对于节点开始时的位置。
 */
public class BezierConfig {
	public YKPointF startPoint = new YKPointF();
	public YKPointF control1 = new YKPointF();
	public YKPointF control2 = new YKPointF();
	public YKPointF endPoint = new YKPointF();
	/**
	 * Seconds.
	 */
	public float duration = 1;
}
