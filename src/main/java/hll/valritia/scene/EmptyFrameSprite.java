/*
 * Builds a button that is blank until pressed, since only drawFace is overridden and the pressed
 * drawing stays Button's own.
 */
package hll.valritia.scene;

import android.graphics.Canvas;

import valritia.yk.type.BitmapRef;
import valritia.yk.ui.Button;

/**
 * Button that draws nothing in its normal state.
 */
final class EmptyFrameSprite extends Button
{
	final GameScreen screen;

	EmptyFrameSprite(GameScreen gameScreen, BitmapRef bitmap1, BitmapRef bitmap2)
	{
		super(bitmap1, bitmap2, (byte) 0);
		screen = gameScreen;
	}

	/**
	 * This override is what makes the unpressed state draw nothing.
	 */
	@Override
	protected final void drawFace(Canvas canvas)
	{
	}
}
