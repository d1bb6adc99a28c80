/*
 * Click listener that turns the GameScreen back one page by calling previousPage on every click.
 */
package hll.valritia.scene;

import valritia.yk.ui.Event;
import valritia.yk.ui.Listener;

final class CloseButtonListener implements Listener
{
	final GameScreen screen;

	CloseButtonListener(GameScreen gameScreen)
	{
		screen = gameScreen;
	}

	@Override
	public final void onClick(Event args)
	{
		screen.previousPage();
	}
}
