package hll.kxyfyh.scene;

import game.turret.GameData;
import valritia.yk.audio.SoundManager;
import valritia.yk.ui.Event;
import valritia.yk.ui.Listener;

/**
 * Attaches the scene's character to the event's node under tag 110, then shows the progress bar
 * for slot 0.
 */
final class PickupHandler implements Listener {
	final GameScene owner;

	PickupHandler(GameScene gameScene) {
		this.owner = gameScene;
	}

	public final void onEvent(Event event) {
		// Once tag 110 is present, later events are no-ops, so the sound and progress bar run only
		// once per target.
		if (event.getChildByTag(110) == null) {
			SoundManager.getInstance().play((short) 7);
			// The character is detached from any previous parent first, so it is never a child of
			// two nodes.
			if (this.owner.characterSprite.getParent() != null) {
				this.owner.characterSprite.getParent().removeChild(this.owner.characterSprite, false);
			}
			event.addChildTagged(this.owner.characterSprite, 1.0f, 110);
			this.owner.progressBar.show(GameData.getInstance().levels[0]);
		}
	}
}
