package hll.valritia.scene;

import hll.valritia.boss.Enemy;
import game.turret.SpawnCallback;

/**
 * End of the chain. onExpand builds nothing, so no spawner follows this wave.
 */
final class ChainStepFive implements SpawnCallback {
	final ChainStepFour parent;

	ChainStepFive(ChainStepFour chainStepFour) {
		this.parent = chainStepFour;
	}

	public final void onExpand() {
	}

	/**
	 * The scene is reached four parent links up; the wiring order matches the earlier links.
	 */
	public final void onSpawn(Enemy enemy) {
		enemy.addListener(this.parent.parent.parent.parent.owner.deathListener);
		enemy.setHealth(this.parent.parent.parent.parent.owner.mainGauge);
		enemy.onStart();
		this.parent.parent.parent.parent.owner.addChild(enemy);
	}
}
