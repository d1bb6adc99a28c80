/*
 * Third link of the spawn chain. Its first onExpand creates a WaveSpawner at scaled y -130 that
 * hands off to ChainStepFour. Spawned enemies get the deathListener and mainGauge of the scene
 * reached through parent.parent.owner.
 */
package hll.valritia.scene;

import hll.valritia.boss.Enemy;
import game.turret.SpawnCallback;
import game.turret.WaveSpawner;
import valritia.core.Platform;

final class ChainStepThree implements SpawnCallback {
	final ChainStepTwo parent;
	boolean started;

	ChainStepThree(ChainStepTwo chainStepTwo) {
		this.parent = chainStepTwo;
	}

	public final void onExpand() {
		// The started flag turns repeat onExpand calls into no-ops, so each link creates at most
		// one next spawner.
		if (!this.started) {
			this.started = true;
			WaveSpawner s = new WaveSpawner(4, 20, 1, Platform.scaleWidth(450.0f), Platform.scaleHeight(-130.0f));
			s.setListener(new ChainStepFour(this));
		}
	}

	public final void onSpawn(Enemy enemy) {
		enemy.addListener(this.parent.parent.owner.deathListener);
		enemy.setHealth(this.parent.parent.owner.mainGauge);
		enemy.onStart();
		this.parent.parent.owner.addChild(enemy);
	}
}
