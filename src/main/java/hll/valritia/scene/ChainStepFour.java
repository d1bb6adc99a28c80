package hll.kxyfyh.scene;

import hll.kxyfyh.boss.Enemy;
import game.turret.SpawnCallback;
import hll.kxyfyh.turret.WaveSpawner;
import valritia.core.Platform;

/**
 * Fourth link of the chain. It reaches the scene three parents up and builds the last link at
 * scaled y 185.
 */
final class ChainStepFour implements SpawnCallback {
	final ChainStepThree parent;
	boolean started;

	ChainStepFour(ChainStepThree chainStepThree) {
		this.parent = chainStepThree;
	}

	public final void onWaveDone() {
		if (!this.started) {
			this.started = true;
			WaveSpawner s = new WaveSpawner(2, 10, 1, Platform.scaleWidth(450.0f), Platform.scaleHeight(185.0f));
			s.setListener(new ChainStepFive(this));
		}
	}

	public final void onSpawn(Enemy enemy) {
		enemy.setInputHandler(this.parent.parent.parent.owner.inputHandler);
		enemy.setCountdown(this.parent.parent.parent.owner.countdown);
		enemy.onStart();
		this.parent.parent.parent.owner.addChild(enemy);
	}
}
