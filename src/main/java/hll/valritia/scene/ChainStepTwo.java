package hll.kxyfyh.scene;

import hll.kxyfyh.boss.Enemy;
import game.turret.SpawnCallback;
import hll.kxyfyh.turret.WaveSpawner;
import valritia.core.Platform;

/**
 * Second link of the chain. It reaches the scene through parent.owner and builds the third spawner
 * at scaled y 185.
 */
final class ChainStepTwo implements SpawnCallback {
	final ChainStepOne parent;
	boolean started;

	ChainStepTwo(ChainStepOne chainStepOne) {
		this.parent = chainStepOne;
	}

	public final void onWaveDone() {
		if (!this.started) {
			this.started = true;
			WaveSpawner s = new WaveSpawner(1, 30, 1, Platform.scaleWidth(450.0f), Platform.scaleHeight(185.0f));
			s.setListener(new ChainStepThree(this));
		}
	}

	public final void onSpawn(Enemy enemy) {
		enemy.setInputHandler(this.parent.owner.inputHandler);
		enemy.setCountdown(this.parent.owner.countdown);
		enemy.onStart();
		this.parent.owner.addChild(enemy);
	}
}
