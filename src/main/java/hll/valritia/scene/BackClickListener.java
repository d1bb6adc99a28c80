/*
 * Click callback that forwards any UI click to its owning MenuScene's onBack.
 */
package hll.valritia.scene;

import valritia.yk.ui.Event;
import valritia.yk.ui.Listener;

final class BackClickListener implements Listener {

	MenuScene scene;
	
	BackClickListener(MenuScene owner) {
		scene = owner;
	}

	public final void onClick(Event item) {
		scene.onBack();
	}
}
