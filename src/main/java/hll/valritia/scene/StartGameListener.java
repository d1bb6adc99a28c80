/*
 * Click callback that only calls GameMain.showAboutDialog; it reads neither the event nor the
 * owning scene.
 */
package hll.valritia.scene;

import hll.valritia.act.GameMain;
import valritia.yk.ui.Event;
import valritia.yk.ui.Listener;

final class StartGameListener implements Listener {
	
	MenuScene scene;
	
	StartGameListener(MenuScene owner) {
		scene = owner;
	}

	public final void onClick(Event item) {
		GameMain.showAboutDialog();
	}
}
