/*
 * Raises alpha linearly: t=0.5 gives (int)127.5, which is 127, and the end gives 255.
 */
package valritia.yk.action.interval;

/**
 * 透明度从0变到255。
 */
public class FadeIn extends IntervalAction {

	private FadeIn(float duration) {
		super(duration);
	}

	public static FadeIn create(float duration) {
		return new FadeIn(duration);
	}

	@Override
	public final void onProgress(float t) {
		target.setAlpha((int) (255 * t));
	}
}
