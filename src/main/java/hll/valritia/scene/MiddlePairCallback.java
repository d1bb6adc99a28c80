/*
 * Runnable that SpawnMiddlePair wraps in a CallFunc; when run, it plays sound 13 through the
 * SoundPlayer singleton.
 */
package hll.valritia.scene;

import valritia.yk.sound.SoundPlayer;

final class MiddlePairCallback implements Runnable {
	final SpawnMiddlePair parent;

	MiddlePairCallback(SpawnMiddlePair spawnMiddlePair) {
		this.parent = spawnMiddlePair;
	}

	public final void run() {
		SoundPlayer.getInstance().play((short) 13);
	}
}
