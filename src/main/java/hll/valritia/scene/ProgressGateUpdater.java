/*
 * ProgressCallback that sizes a gauge sprite to fireCount / threshold of its starting width and
 * enables specialButton only while fireCount has reached threshold.
 */
package hll.valritia.scene;

import game.turret.ProgressCallback;
import valritia.yk.display.Sprite;
import valritia.yk.type.Frame;

final class ProgressGateUpdater implements ProgressCallback {
	private final Sprite gauge;
	final GameScene owner;
	Frame fullBounds;

	ProgressGateUpdater(GameScene gameScene, Sprite sprite) {
		this.owner = gameScene;
		this.gauge = sprite;
		// A copy of the frame at construction is kept as the full width that later widths scale
		// from.
		this.fullBounds = new Frame(sprite.updateOffset());
	}

	public final void onProgress(float fireCount, float threshold) {
		// Example: width 200, fireCount 45, threshold 60 gives 150, and the button stays disabled.
		float e = this.fullBounds.size.width * Math.min(1.0f, fireCount / threshold);
		this.gauge.updateOffset().size.width = (int) e;
		if (fireCount >= threshold) {
			this.owner.specialButton.setEnabled(true);
		} else {
			this.owner.specialButton.setEnabled(false);
		}
	}
}
