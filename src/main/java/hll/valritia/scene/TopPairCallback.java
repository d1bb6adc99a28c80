/*
 * Runnable that SpawnTopPair wraps in a CallFunc; when run, it plays sound 13 through the
 * SoundPlayer singleton.
 */
package hll.valritia.scene;

import valritia.yk.sound.SoundPlayer;

final class TopPairCallback implements Runnable {
	final SpawnTopPair parent;

	TopPairCallback(SpawnTopPair spawnTopPair) {
		this.parent = spawnTopPair;
	}

	public final void run() {
		SoundPlayer.getInstance().play((short) 13);
	}
}
