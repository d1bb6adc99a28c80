/*
 * Button built from a normal and a pressed bitmap that keeps Button's other behaviour but
 * overrides draw so it paints nothing.
 */
package hll.valritia.scene;

import android.graphics.Canvas;

import valritia.yk.type.BitmapRef;
import valritia.yk.ui.Button;

final class EmptyOverlay extends Button {

	MenuScene scene;
	
	EmptyOverlay(MenuScene owner, BitmapRef normal, BitmapRef pressed) {
		super(normal, pressed, (byte)0);
		scene = owner;
	}

	// Draws nothing.
	@Override
	protected void draw(Canvas canvas) {}
}
