/*
 * Passes its enemy to the spawner's SpawnCallback when its delayed subscription fires. WaveSpawner
 * creates one of these for each spawned unit.
 */
package game.turret;

import hll.valritia.boss.Enemy;
import valritia.yk.action.Listener;

final class WaveUnitUpdater implements Listener {

	final WaveSpawner spawner;
	private final Enemy       unit;

	WaveUnitUpdater(WaveSpawner spawner, Enemy unit) {
		this.spawner = spawner;
		this.unit = unit;
	}

	@Override
	public final void onTick(float delta) {
		spawner.listener.onSpawn(unit);
	}
}
