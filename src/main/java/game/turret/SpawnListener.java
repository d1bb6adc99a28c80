/*
 * Counts enemy deaths for one WaveSpawner. After every count deaths, it subtracts count and spawns
 * a full new wave.
 */
package game.turret;

import hll.valritia.boss.DeathListener;
import hll.valritia.boss.Enemy;

final class SpawnListener implements DeathListener {
	final WaveSpawner spawner;

	SpawnListener(WaveSpawner spawner) {
		this.spawner = spawner;
	}

	@Override
	public final void onDeath(Enemy src) {
		spawner.spawnIndex++;
		while (spawner.spawnIndex >= spawner.count) {
			spawner.spawnIndex -= spawner.count;
			spawner.spawnAll();
		}
	}
}
