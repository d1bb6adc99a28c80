/*
 * Lowers alpha linearly: t=0.25 gives (int)191.25, which is 191, and the last tick sets exactly 0.
 */
package valritia.yk.action.interval;

/**
 * 透明度从255变到0。
 */
public class FadeOut extends IntervalAction {

	private FadeOut(float duration) {
		super(duration);
	}

	public static FadeOut create(float duration) {
		return new FadeOut(duration);
	}

	@Override
	public final void onProgress(float t) {
		target.setAlpha((int) (255 * (1 - t)));
	}
}
