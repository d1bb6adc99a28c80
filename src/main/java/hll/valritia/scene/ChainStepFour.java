/*
 * Fourth link of the spawn chain. Its first onExpand starts a WaveSpawner whose listener is
 * ChainStepFive, and ChainStepFive's onExpand builds nothing, so the chain ends there. Each
 * spawned enemy is hooked to the GameScene found three parents up.
 */
package hll.valritia.scene;

import hll.valritia.boss.Enemy;
import game.turret.SpawnCallback;
import game.turret.WaveSpawner;
import valritia.core.Platform;

final class ChainStepFour implements SpawnCallback {
	final ChainStepThree parent;
	/**
	 * Set on the first onExpand so that later calls create no second spawner.
	 */
	boolean started;

	ChainStepFour(ChainStepThree chainStepThree) {
		this.parent = chainStepThree;
	}

	public final void onExpand() {
		if (!this.started) {
			this.started = true;
			WaveSpawner s = new WaveSpawner(2, 10, 1, Platform.scaleWidth(450.0f), Platform.scaleHeight(185.0f));
			s.setListener(new ChainStepFive(this));
		}
	}

	public final void onSpawn(Enemy enemy) {
		enemy.addListener(this.parent.parent.parent.owner.deathListener);
		enemy.setHealth(this.parent.parent.parent.owner.mainGauge);
		enemy.onStart();
		this.parent.parent.parent.owner.addChild(enemy);
	}
}
