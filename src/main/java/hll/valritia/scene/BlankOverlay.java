package hll.valritia.scene;

import android.graphics.Canvas;
import valritia.yk.type.BitmapRef;
import valritia.yk.ui.Button;

/**
 * A button that skips its background; the empty drawFace draws nothing.
 */
final class BlankOverlay extends Button {
	final GameScene owner;

	BlankOverlay(GameScene gameScene, BitmapRef bitmapRef, BitmapRef bitmapRef2) {
		super(bitmapRef, bitmapRef2, (byte) 0);
		this.owner = gameScene;
	}

	protected final void drawFace(Canvas canvas) {
	}
}
