package hll.valritia.scene;

import android.graphics.Canvas;

import valritia.yk.type.BitmapRef;
import valritia.yk.ui.Button;

/**
 * Button whose pressed state draws over its normal image.
 */
final class ClipOverlaySprite extends Button
{
	final GameScreen screen;

	ClipOverlaySprite(GameScreen gameScreen, BitmapRef bitmap1, BitmapRef bitmap2)
	{
		super(bitmap1, bitmap2, (byte) 0);
		screen = gameScreen;
	}

	// Draws the pressed image on top of the normal one.
	@Override
	protected final void drawPressed(Canvas canvas)
	{
		// Normal is drawn first so the selected image lands on top; swapping the calls would cover
		// it.
		super.drawFace(canvas);
		super.drawPressed(canvas);
	}
}
