package hll.kxyfyh.scene;

import valritia.yk.audio.SoundManager;
import valritia.yk.ui.Event;
import valritia.yk.ui.Listener;

/**
 * On any event, plays sound 4 and then calls retryLevel on the scene.
 */
final class OnFinishedGoBack implements Listener {
	final GameScene owner;

	OnFinishedGoBack(GameScene gameScene) {
		this.owner = gameScene;
	}

	public final void onEvent(Event event) {
		SoundManager.getInstance().play((short) 4);
		this.owner.retryLevel();
	}
}
