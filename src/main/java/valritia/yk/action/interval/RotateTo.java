package valritia.yk.action.interval;

import valritia.yk.display.Node;

/**
 * 从开始时的角度转到degrees，走较短的方向。
 */
public class RotateTo extends IntervalAction {
	private final float degrees;
	private float from;
	private float delta;

	private RotateTo(float duration, float degrees) {
		super(duration);
		this.degrees = degrees;
	}

	public static RotateTo create(float duration, float degrees) {
		return new RotateTo(duration, degrees);
	}

	@Override
	public final void start(Node target) {
		super.start(target);
		// setRotation flips the sign on a mirrored node, so the start angle is flipped back.
		from = target.getScaleX() * target.getScaleY() < 0 ? -target.getRotation() : target.getRotation();
		// The shorter way round: 350 to 10 turns by +20.
		delta = ((degrees - from) % 360 + 540) % 360 - 180;
	}

	@Override
	public final void onProgress(float t) {
		target.setRotation(from + delta * t);
	}
}
