/*
 * Click listener that plays sound 4 and then calls retryLevel on the owning GameScene, so the
 * level restarts.
 */
package hll.valritia.scene;

import valritia.yk.sound.SoundPlayer;
import valritia.yk.ui.Event;
import valritia.yk.ui.Listener;

final class OnFinishedGoBack implements Listener {
	final GameScene owner;

	OnFinishedGoBack(GameScene gameScene) {
		this.owner = gameScene;
	}

	public final void onClick(Event event) {
		SoundPlayer.getInstance().play((short) 4);
		this.owner.retryLevel();
	}
}
