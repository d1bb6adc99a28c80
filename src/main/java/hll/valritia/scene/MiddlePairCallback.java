package hll.kxyfyh.scene;

import valritia.yk.audio.SoundManager;

/**
 * Plays sound 13, the same id the other spawn callbacks use.
 */
final class MiddlePairCallback implements Runnable {
	final SpawnMiddlePair parent;

	MiddlePairCallback(SpawnMiddlePair spawnMiddlePair) {
		this.parent = spawnMiddlePair;
	}

	public final void run() {
		SoundManager.getInstance().play((short) 13);
	}
}
