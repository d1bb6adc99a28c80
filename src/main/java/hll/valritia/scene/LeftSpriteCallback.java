package hll.kxyfyh.scene;

import valritia.yk.audio.SoundManager;

/**
 * Plays sound 13, the same id the other spawn callbacks use.
 */
final class LeftSpriteCallback implements Runnable {
	final SpawnLeftSprite parent;

	LeftSpriteCallback(SpawnLeftSprite spawnLeftSprite) {
		this.parent = spawnLeftSprite;
	}

	public final void run() {
		SoundManager.getInstance().play((short) 13);
	}
}
