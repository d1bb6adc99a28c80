/*
 * Spawns waves of one enemy type and makes them grow. spawnAll places count units in a row, and
 * each is handed to the SpawnCallback after a staggered delay. SpawnListener starts a new full
 * wave after every count deaths. After every capacity spawns, capacity doubles, count rises by one
 * and unit scale is multiplied by 1.5.
 */
package game.turret;

import hll.valritia.boss.Bird;
import hll.valritia.boss.BossActor;
import hll.valritia.boss.Crab;
import hll.valritia.boss.DeathListener;
import hll.valritia.boss.Enemy;
import hll.valritia.boss.Fish;
import hll.valritia.boss.Snake;
import valritia.core.Platform;
import valritia.yk.action.Dispatcher;
import valritia.yk.action.Subscription;

public final class WaveSpawner {

	/**
	 * Set once by setListener, which is also where spawning first begins.
	 */
	SpawnCallback            listener;
	int                 count;
	private int         capacity;
	private int         type;
	private int         spawnedCount;
	int                 spawnIndex;
	private float       x;
	private float       y;
	private float       scale;
	private DeathListener    callback;

	public WaveSpawner(int unitType, int capacity, int count, float x, float y) {
		type = unitType;
		this.capacity = capacity;
		this.count = count;
		this.x = x;
		this.y = y;
		scale = 1f;
		callback = new SpawnListener(this);
	}

	final void spawnAll() {
		for (int i = 0; i < count; i++) {
			spawnOne(i);
		}
	}

	private synchronized void spawnOne(int index) {
		Enemy enemy;
		// An unknown type returns before counting, so it spawns nothing and never grows the wave.
		switch (type) {
		case 0:
			enemy = new Crab(scale);
			enemy.prepare();
			break;
		case 1:
			enemy = new Snake(scale);
			enemy.prepare();
			break;
		case 2:
			enemy = new Bird(scale);
			enemy.prepare();
			break;
		case 3:
			enemy = new Fish(scale);
			enemy.prepare();
			break;
		case 4:
			enemy = new BossActor(scale);
			enemy.prepare();
			break;
		default:
			return;
		}
		enemy.addListener(callback);
		// Units are spaced by index times a random 50 to 100 scaled width, so index 2 lands 100 to
		// 200 scaled units right of x.
		enemy.setPosition(index * Platform.scaleWidth((float) (Math.random() * 50.0) + 50) + x, y);
		WaveUnitUpdater updater = new WaveUnitUpdater(this, enemy);
		// The delay is index plus a random fraction below 1, so index 2 is released between 2 and
		// 3.
		Dispatcher.getInstance().add(new Subscription(updater, index * 1.0f + (float) (Math.random() * 1.0), true));
		spawnedCount++;
		// every time enough units have spawned, the wave grows and gets stronger
		if (spawnedCount >= capacity) {
			// Subtracting keeps any overflow. With capacity 10 and count 3, the tenth spawn resets
			// spawnedCount to 0 and gives capacity 20, count 4 and scale 1.5.
			spawnedCount -= capacity;
			capacity *= 2;
			count++;
			scale *= 1.5f;
			listener.onExpand();
		}
	}

	public final void setListener(SpawnCallback callback) {
		// Later calls are ignored, so the first wave is spawned only once.
		if (listener == null) {
			listener = callback;
			spawnAll();
		}
	}
}
