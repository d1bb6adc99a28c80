/*
 * First link of a spawn chain. Its first onExpand starts a WaveSpawner with ChainStepTwo as
 * listener. Each enemy it is handed gets the scene's deathListener and mainGauge, is started and
 * is added to the scene.
 */
package hll.valritia.scene;

import hll.valritia.boss.Enemy;
import game.turret.SpawnCallback;
import game.turret.WaveSpawner;
import valritia.core.Platform;

final class ChainStepOne implements SpawnCallback {
	boolean started;
	final GameScene owner;

	ChainStepOne(GameScene gameScene) {
		this.owner = gameScene;
	}

	public final void onExpand() {
		// the next wave is started only once
		if (!this.started) {
			this.started = true;
			WaveSpawner s = new WaveSpawner(3, 30, 1, Platform.scaleWidth(450.0f), Platform.scaleHeight(0.0f));
			s.setListener(new ChainStepTwo(this));
		}
	}

	public final void onSpawn(Enemy enemy) {
		// The enemy is wired to the death listener and gauge before onStart runs and before it
		// joins the scene.
		enemy.addListener(this.owner.deathListener);
		enemy.setHealth(this.owner.mainGauge);
		enemy.onStart();
		this.owner.addChild(enemy);
	}
}
