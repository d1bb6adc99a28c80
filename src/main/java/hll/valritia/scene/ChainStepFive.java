package hll.kxyfyh.scene;

import hll.kxyfyh.boss.Enemy;
import game.turret.SpawnCallback;

/**
 * End of the chain. onWaveDone builds nothing, so no spawner follows this wave.
 */
final class ChainStepFive implements SpawnCallback {
	final ChainStepFour parent;

	ChainStepFive(ChainStepFour chainStepFour) {
		this.parent = chainStepFour;
	}

	public final void onWaveDone() {
	}

	/**
	 * The scene is reached four parent links up; the wiring order matches the earlier links.
	 */
	public final void onSpawn(Enemy enemy) {
		enemy.setInputHandler(this.parent.parent.parent.parent.owner.inputHandler);
		enemy.setCountdown(this.parent.parent.parent.parent.owner.countdown);
		enemy.onStart();
		this.parent.parent.parent.parent.owner.addChild(enemy);
	}
}
