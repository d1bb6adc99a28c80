/*
 * Runnable that SpawnLeftSprite wraps in a CallFunc; running it plays sound 13 through the
 * SoundPlayer singleton.
 */
package hll.valritia.scene;

import valritia.yk.sound.SoundPlayer;

final class LeftSpriteCallback implements Runnable {
	final SpawnLeftSprite parent;

	LeftSpriteCallback(SpawnLeftSprite spawnLeftSprite) {
		this.parent = spawnLeftSprite;
	}

	public final void run() {
		SoundPlayer.getInstance().play((short) 13);
	}
}
