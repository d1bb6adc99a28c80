/*
 * Runs when a bomb bullet lands. It plays sound 13 and subtracts damage from every enemy, where
 * damage = 50 * (1 + 2^level * 0.05) for level slot 4. Level 0 gives 52.5 and level 3 gives 70. It
 * then stops the bullet's tag-1 action.
 */
package hll.valritia.scene;

import hll.valritia.boss.Enemy;
import game.turret.GameData;
import java.util.Vector;
import valritia.yk.sound.SoundPlayer;
import valritia.yk.display.Counter;

final class ScaledShakeTask implements Runnable {
	final BombDropListener parent;
	private final Counter sprite;

	ScaledShakeTask(BombDropListener bombDropListener, Counter counter) {
		this.parent = bombDropListener;
		this.sprite = counter;
	}

	public final void run() {
		SoundPlayer.getInstance().play((short) 13);
		// damage grows with the level stored in slot 4
		float damage = (float) (50.0d
				* (1.0d + (Math.pow(2.0d, (double) GameData.getInstance().levels[4].getLevel()) * 0.05f)));
		// A copy is walked, so changes that update makes to owner.enemies leave this loop's
		// sequence intact.
		for (Enemy e : new Vector<>(this.parent.owner.enemies)) {
			e.update(-damage);
		}
		// Tag 1 is the action BombDropListener started on this bullet.
		this.sprite.stopActionByTag(1);
	}
}
