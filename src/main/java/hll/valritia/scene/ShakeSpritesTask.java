package hll.valritia.scene;

import hll.valritia.boss.Enemy;
import java.util.Vector;
import valritia.yk.sound.SoundPlayer;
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
		SoundPlayer.getInstance().play((short) 13);
		// iterate over a copy, enemies may leave the list while taking damage
		for (Enemy e : new Vector<>(this.owner.enemies)) {
			// Passes minus (life + 5): life 40 gives -45, landing each enemy 5 below zero.
			e.update(-e.getLife() - 5.0f);
		}
		// The tag 1 animation is stopped only after all enemies have been hit.
		this.sprite.stopActionByTag(1);
	}
}
