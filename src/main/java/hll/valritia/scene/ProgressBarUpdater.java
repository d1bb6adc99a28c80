/*
 * ProgressCallback that narrows a gauge sprite's frame width in step with curr / max and calls
 * finishLevel once curr drops to zero or below.
 */
package hll.valritia.scene;

import game.turret.ProgressCallback;
import valritia.yk.display.Sprite;
import valritia.yk.type.Frame;

final class ProgressBarUpdater implements ProgressCallback {
	private final Sprite gauge;
	final GameScene owner;
	Frame fullBounds;

	ProgressBarUpdater(GameScene gameScene, Sprite sprite) {
		this.owner = gameScene;
		this.gauge = sprite;
		this.fullBounds = new Frame(sprite.updateOffset());
	}

	public final void onProgress(float curr, float max) {
		// Example: full width 200, curr 30, max 60 gives 100. Math.min keeps curr above max from
		// widening the bar.
		float e = fullBounds.size.width * Math.min(1.0f, curr / max);
		this.gauge.updateOffset().size.width = (int) e;
		if (curr <= 0.0f) {
			this.owner.finishLevel();
		}
	}
}
