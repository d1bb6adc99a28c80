/*
 * Click listener that moves the scene's single selector node onto the clicked item and points
 * progressBar at level slot 0.
 */
package hll.valritia.scene;

import game.turret.GameData;
import valritia.yk.sound.SoundPlayer;
import valritia.yk.ui.Event;
import valritia.yk.ui.Listener;

final class PickupHandler implements Listener {
	final GameScene owner;

	PickupHandler(GameScene gameScene) {
		this.owner = gameScene;
	}

	public final void onClick(Event event) {
		// Tag 110 marks the selector, so a click on the item that already holds it does nothing.
		if (event.findChild(110) == null) {
			SoundPlayer.getInstance().play((short) 7);
			// The selector is detached from its previous item first, so it never sits under two
			// items.
			if (this.owner.selector.getParent() != null) {
				this.owner.selector.getParent().removeChild(this.owner.selector, false);
			}
			event.addChild(this.owner.selector, 1.0f, 110);
			// Slot 0 is used whichever item was clicked.
			this.owner.progressBar.setLevel(GameData.getInstance().levels[0]);
		}
	}
}
