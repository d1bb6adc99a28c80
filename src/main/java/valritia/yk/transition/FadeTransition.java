package valritia.yk.transition;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;

import valritia.core.Platform;
import valritia.yk.Director;
import valritia.yk.action.Action;
import valritia.yk.display.Scene;
import valritia.yk.type.Size;

/**
 * 淡入淡出转场：前一半时间旧场景渐渐盖上颜色，后一半新场景从颜色中显出，结束时换成新场景。
 */
public final class FadeTransition extends Scene {
	private final float duration;
	private final Scene incoming;
	private final int argb;
	/**
	 * The outgoing scene as it was drawn when the transition was made. The scene itself can't be
	 * drawn later: leaving the stage runs its onExit, which may free its images.
	 */
	private Bitmap outgoing;
	private float elapsed;
	private boolean finished;

	/**
	 * Counts the seconds and ends the transition.
	 */
	private final class Clock extends Action {
		@Override
		public void tick(float interval) {
			elapsed += interval;
			if (elapsed >= duration) finish();
		}

		@Override
		public boolean isDone() {
			return finished;
		}
	}

	private FadeTransition(float seconds, Scene scene, int argb) {
		duration = seconds;
		incoming = scene;
		this.argb = argb;
	}

	/**
	 * Works with replaceScene and pushScene: at the end it replaces only itself.
	 */
	public static Scene create(float seconds, Scene scene, int argb) {
		FadeTransition transition = new FadeTransition(seconds, scene, argb);
		Scene running = Director.getInstance().getRunningScene();
		if (running != null) {
			Size size = Director.getInstance().getWindowSize();
			transition.outgoing = Bitmap.createBitmap(size.width, size.height, Bitmap.Config.ARGB_8888);
			Canvas canvas = new Canvas(transition.outgoing);
			// As Director.drawFrame draws a frame.
			canvas.setDrawFilter(Platform.drawFilter);
			canvas.drawColor(0xff000000);
			running.drawTree(canvas);
		}
		return transition;
	}

	private void finish() {
		if (finished) return;
		finished = true;
		Director.getInstance().replaceScene(incoming);
	}

	@Override
	public void onEnter() {
		super.onEnter();
		runAction(new Clock());
	}

	@Override
	public void onExit() {
		super.onExit();
		if (outgoing != null) {
			outgoing.recycle();
			outgoing = null;
		}
	}

	/**
	 * The colour covers the outgoing scene over the first half and uncovers the incoming one over
	 * the second.
	 */
	@Override
	protected final void onDraw(Canvas canvas) {
		float progress = duration > 0 ? Math.min(elapsed / duration, 1.0f) : 1.0f;
		float cover;
		if (progress < 0.5f) {
			if (outgoing != null) canvas.drawBitmap(outgoing, 0, 0, null);
			cover = progress * 2.0f;
		} else {
			incoming.drawTree(canvas);
			cover = (1.0f - progress) * 2.0f;
		}
		canvas.drawColor(((int) (Color.alpha(argb) * cover) << 24) | (argb & 0xffffff));
	}
}
