/*
 * On click, asks the GameScene that owns the menu to restart the game through restartGame.
 */
package hll.valritia.scene;

import valritia.yk.ui.Event;
import valritia.yk.ui.Listener;

final class ResetListener implements Listener
{
	final MenuLayer menu;
	
	ResetListener(MenuLayer menu) {
		this.menu = menu;
	}

	@Override
	public void onClick(Event desired) 
	{
		menu.owner.restartGame();
	}
}
