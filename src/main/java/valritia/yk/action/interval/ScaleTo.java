/*
 * Animates a node's scale linearly from the values read in start to one uniform scale on both
 * axes.
 */
package valritia.yk.action.interval;

import valritia.yk.display.Node;

/**
 * 从开始时的缩放变到统一的缩放s。
 */
public class ScaleTo extends IntervalAction {
	private final float scale;
	private float startX;
	private float startY;

	private ScaleTo(float duration, float scale) {
		super(duration);
		this.scale = scale;
	}

	public static ScaleTo create(float duration, float scale) {
		return new ScaleTo(duration, scale);
	}

	@Override
	public final void start(Node target) {
		super.start(target);
		startX = target.getScaleX();
		startY = target.getScaleY();
	}

	@Override
	public final void onProgress(float t) {
		// Example: start scales 1 and 3 toward 2 give 1.5 and 2.5 at t 0.5, and exactly 2 at t 1.
		target.setScale(startX + (scale - startX) * t, startY + (scale - startY) * t);
	}
}
