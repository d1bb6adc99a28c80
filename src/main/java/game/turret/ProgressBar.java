package game.turret;

import hll.valritia.boss.Enemy;
import java.util.Vector;
import valritia.yk.action.RemoveSelf;
import valritia.yk.action.Speed;
import valritia.yk.action.interval.Sequence;
import valritia.yk.display.Counter;
import valritia.yk.display.Scale;

/**
 * Helper unit at the left of the battlefield. While running it strikes living enemies within
 * Turret.range with the item chosen by setLevel, each strike scaled by (1 + 2^level * 0.05):
 * item 1 hits the nearest every 0.5 s for 3, item 2 the nearest every 1.5 s for 12, item 3 every
 * enemy in range every 3 s for 6. Shares the enemies Vector with the turret.
 */
public final class ProgressBar extends Counter {

	/**
	 * No item chosen yet.
	 */
	static final int IDLE = 0;
	/**
	 * Set when the game pauses. StrikeAction runs the unit again on its first tick after the
	 * pause, since the paused scene ticks none of its nodes.
	 */
	static final int HELD = 1;
	static final int RUNNING = 2;
	/**
	 * Game over; nothing runs the unit again.
	 */
	static final int STOPPED = 3;

	Vector         enemies;
	PageInfo       item;
	int            state;
	/**
	 * Seconds since the last strike, capped at the item's interval.
	 */
	float          elapsed;

	public ProgressBar(Vector enemies) {
		super(Turret.bulletTexture);
		this.enemies = enemies;
		// Never ends; the Scheduler ticks it while the unit is on stage.
		runAction(new StrikeAction(this));
	}

	/**
	 * Chooses the item and runs the unit, unless the game is over. The interval starts again.
	 */
	public final void setLevel(PageInfo info) {
		item = info;
		elapsed = 0;
		setState(RUNNING);
	}

	/**
	 * 0 idle, 1 held, 2 running, 3 stopped for good (later calls are ignored).
	 */
	public final void setState(int state) {
		if (this.state != STOPPED) {
			this.state = state;
			if (state != RUNNING) {
				// Back to the rest frame, as Turret.buildMatrix does with its holder.
				stopActionByTag(3);
				runAction(new Scale(0, 0), 3);
			}
		}
	}

	/**
	 * Seconds between strikes of the chosen item.
	 */
	final float getInterval() {
		switch (item.getType()) {
		case 1:
			return 0.5f;
		case 2:
			return 1.5f;
		default:
			return 3.0f;
		}
	}

	/**
	 * One strike of the chosen item. False when no living enemy is in range, so the next tick
	 * tries again.
	 */
	final boolean strike() {
		int type = item.getType();
		if (type < 1 || type > 3) {
			return false;
		}
		float factor = (float) (1 + Math.pow(2, item.getLevel()) * 0.05f);
		// A copy, so enemies leaving the Vector during a hit don't disturb the loop.
		Object[] list = enemies.toArray();
		Enemy nearest = null;
		float best = Turret.range;
		boolean hit = false;
		for (int i = 0; i < list.length; i++) {
			Enemy enemy = (Enemy) list[i];
			if (!enemy.isDead()) {
				float dist = (float) Math.hypot(enemy.getX() - getX(), enemy.getY() - getY());
				if (dist < best) {
					if (type == 3) {
						hit(enemy, 6 * factor);
						hit = true;
					} else {
						nearest = enemy;
						best = dist;
					}
				}
			}
		}
		if (nearest != null) {
			hit(nearest, (type == 1 ? 3 : 12) * factor);
			hit = true;
		}
		if (hit) {
			// The attack row once, then the rest frame.
			stopActionByTag(3);
			runAction(Sequence.create(new Scale(1, 0), new Scale(0, 0)), 3);
		}
		return hit;
	}

	/**
	 * Damages the enemy and shows the hit effect AimTask uses.
	 */
	private void hit(Enemy enemy, float damage) {
		enemy.update(-damage);
		Counter effect = new Counter(Turret.bulletTexture);
		effect.runAction(Sequence.create(Speed.create(new Scale(11, 0), 3.0F), RemoveSelf.create()));
		effect.setPosition(enemy.getX(), enemy.getY());
		getParent().addChild(effect, 149.0F);
	}
}
