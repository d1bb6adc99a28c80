/*
 * Second link of the spawn chain. Its first onExpand starts a WaveSpawner at scaled y 185 with
 * ChainStepThree as listener. Each spawned enemy is started and added to the GameScene reached
 * through parent.owner.
 */
package hll.valritia.scene;

import hll.valritia.boss.Enemy;
import game.turret.SpawnCallback;
import game.turret.WaveSpawner;
import valritia.core.Platform;

final class ChainStepTwo implements SpawnCallback {
	final ChainStepOne parent;
	boolean started;

	ChainStepTwo(ChainStepOne chainStepOne) {
		this.parent = chainStepOne;
	}

	public final void onExpand() {
		if (!this.started) {
			this.started = true;
			WaveSpawner s = new WaveSpawner(1, 30, 1, Platform.scaleWidth(450.0f), Platform.scaleHeight(185.0f));
			s.setListener(new ChainStepThree(this));
		}
	}

	public final void onSpawn(Enemy enemy) {
		enemy.addListener(this.parent.owner.deathListener);
		enemy.setHealth(this.parent.owner.mainGauge);
		enemy.onStart();
		this.parent.owner.addChild(enemy);
	}
}
