package hll.kxyfyh.scene;

import valritia.yk.ui.Event;
import valritia.yk.ui.Listener;

/**
 * Click handler that pauses the screen.
 */
final class PauseClickListener implements Listener
{
	final GameScreen screen;

	PauseClickListener(GameScreen gameScreen)
	{
		screen = gameScreen;
	}

	@Override
	public final void onClick(Event args)
	{
		screen.pause();
	}
}
