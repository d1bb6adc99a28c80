package hll.valritia.scene;

import valritia.yk.ui.Event;
import valritia.yk.ui.Listener;

/**
 * Click handler that turns the screen to the next page.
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
		screen.nextPage();
	}
}
