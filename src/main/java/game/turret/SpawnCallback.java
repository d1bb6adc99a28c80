/*
 * WaveSpawner notifies this when a unit is released and when a wave grows.
 */
package game.turret;

import hll.valritia.boss.Enemy;

public interface SpawnCallback {
	void onSpawn(Enemy enemy);

	void onExpand();
}
