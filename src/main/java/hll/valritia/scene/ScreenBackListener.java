/*
 * Click listener that passes each click to the GameScreen's onBack, so it acts like a back press.
 */
package hll.valritia.scene;

import valritia.yk.ui.Event;
import valritia.yk.ui.Listener;

final class ScreenBackListener implements Listener
{
	final GameScreen screen;

	ScreenBackListener(GameScreen gameScreen)
	{
		screen = gameScreen;
	}

	@Override
	public final void onClick(Event args)
	{
		screen.onBack();
	}
}
