package hll.kxyfyh.scene;

import hll.kxyfyh.boss.Enemy;
import game.turret.SpawnCallback;
import hll.kxyfyh.turret.WaveSpawner;
import valritia.core.Platform;

/**
 * Third link of the chain. It reaches the scene two parents up and builds the fourth spawner at
 * scaled y -130.
 */
final class ChainStepThree implements SpawnCallback {
	final ChainStepTwo parent;
	boolean started;

	ChainStepThree(ChainStepTwo chainStepTwo) {
		this.parent = chainStepTwo;
	}

	public final void onWaveDone() {
		if (!this.started) {
			this.started = true;
			WaveSpawner s = new WaveSpawner(4, 20, 1, Platform.scaleWidth(450.0f), Platform.scaleHeight(-130.0f));
			s.setListener(new ChainStepFour(this));
		}
	}

	public final void onSpawn(Enemy enemy) {
		enemy.setInputHandler(this.parent.parent.owner.inputHandler);
		enemy.setCountdown(this.parent.parent.owner.countdown);
		enemy.onStart();
		this.parent.parent.owner.addChild(enemy);
	}
}
