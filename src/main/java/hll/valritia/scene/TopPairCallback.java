package hll.kxyfyh.scene;

import valritia.yk.audio.SoundManager;

/**
 * Plays sound 13, the same id the other spawn callbacks and shake tasks use.
 */
final class TopPairCallback implements Runnable {
	final SpawnTopPair parent;

	TopPairCallback(SpawnTopPair spawnTopPair) {
		this.parent = spawnTopPair;
	}

	public final void run() {
		SoundManager.getInstance().play((short) 13);
	}
}
