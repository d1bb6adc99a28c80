/*
 * DeathListener that, for each dead enemy, adds its shot count to the scene's phase and to gold,
 * and adds a flat 3 to mainGauge. A shot count of 4 gives phase +4, gold +4 and gauge +3.
 */
package hll.valritia.scene;

import hll.valritia.boss.DeathListener;
import hll.valritia.boss.Enemy;
import game.turret.GameData;

final class ScoreListener implements DeathListener {
	final GameScene owner;

	ScoreListener(GameScene gameScene) {
		this.owner = gameScene;
	}

	public final void onDeath(Enemy enemy) {
		GameScene gameScene = this.owner;
		gameScene.phase += enemy.getShotCount();
		GameData.getInstance().addGold(enemy.getShotCount());
		this.owner.mainGauge.add(3.0f);
	}
}
