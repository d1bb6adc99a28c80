/*
 * Click listener that rebuilds the GameScreen menu by calling buildMenu on each click, whatever
 * event it receives.
 */
package hll.valritia.scene;

import valritia.yk.ui.Event;
import valritia.yk.ui.Listener;

final class RetryClickListener implements Listener
{
	final GameScreen screen;

	RetryClickListener(GameScreen gameScreen)
	{
		screen = gameScreen;
	}

	@Override
	public final void onClick(Event args)
	{
		screen.buildMenu();
	}
}
