package hll.kxyfyh.scene;

import hll.kxyfyh.boss.Enemy;
import java.util.Vector;
import valritia.yk.audio.SoundManager;
import valritia.yk.display.Counter;

/**
 * Hits every current enemy for more than its remaining life and plays sound 13.
 */
final class ShakeSpritesTask implements Runnable {
	private final Counter sprite;
	final GameScene owner;

	ShakeSpritesTask(GameScene gameScene, Counter counter) {
		this.owner = gameScene;
		this.sprite = counter;
	}

	public final void run() {
		SoundManager.getInstance().play((short) 13);
		// iterate over a copy, enemies may leave the list while taking damage
		for (Enemy e : new Vector<>(this.owner.items)) {
			// Passes minus (life + 5): life 40 gives -45, landing each enemy 5 below zero.
			e.update(-e.getLife() - 5.0f);
		}
		// Frame 1 is set only after all enemies have been hit.
		this.sprite.setFrame(1);
	}
}
