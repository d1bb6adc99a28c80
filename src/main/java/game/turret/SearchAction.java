/*
 * Provides the turret's search state as an action that never finishes. On each tick while the
 * turret has no target and is not active, it scans the shared enemies list. When it finds a
 * choice, it stops the gun sprite's actions, plays sound 9, rotates toward the enemy over 0.2 and
 * then hands over to AttackTask.
 */
package game.turret;

import hll.valritia.boss.Enemy;
import valritia.yk.action.Action;
import valritia.yk.action.Scheduler;
import valritia.yk.action.instant.CallFunc;
import valritia.yk.action.interval.RotateTo;
import valritia.yk.action.interval.Sequence;
import valritia.yk.display.Node;
import valritia.yk.sound.SoundPlayer;

final class SearchAction extends Action {

	final Turret turret;

	SearchAction(Turret turret) {
		this.turret = turret;
	}

	@Override
	public final int getTag() {
		// Tag 1 is what buildMatrix and AttackTask stop to end the search.
		return 1;
	}

	@Override
	public final boolean isDone() {
		// Never done, so it keeps ticking until it is stopped by tag.
		return false;
	}

	@Override
	public final void tick(float delta) {
		if (turret.target == null && !turret.isActive()) {
			float dist2;
			Enemy temp;
			float angle;
			
			// Starting dist2 at range admits only enemies strictly closer than range, and each
			// closer enemy tightens the bound.
			dist2 = Turret.range;
			temp = null;
			angle = 0.0F;
			
			// pick the nearest living enemy within range
			synchronized (turret.enemies) {
				for (int i = 0; i < turret.enemies.size(); i++) {
					Enemy enemy = (Enemy) turret.enemies.elementAt(i);
					// Enemies for which isDead() is true are skipped; AimTask treats the
					// same result as the end of an attack.
					if (!enemy.isDead()) {
						float fAngle = (float) Math.toDegrees(Math.atan2(
								enemy.getY() - turret.center.y,
								enemy.getX() - turret.center.x))
								- turret.angleOffset;
						float fDist = (float) Math.hypot(
								enemy.getX() - turret.center.x,
								enemy.getY() - turret.center.y);
						if (fDist < dist2) {
							temp = enemy;
							angle = fAngle;
							dist2 = fDist;
						}
					}
				}
			}
			if (temp != null) {
				turret.target = temp;
				Scheduler.getInstance().stopAllActions(turret.turret);
				SoundPlayer.getInstance().play((short) 9);
				// AttackTask checks again that the target lives, because it may die during the 0.2
				// turn.
				turret.turret.runAction(Sequence.create(RotateTo.create(0.2f, angle), new CallFunc(new AttackTask(this))));
			}
		}
	}

	@Override
	public final void start(Node target) {
		super.start(target);
	}
}
