/*
 * Runs once the turret has rotated toward a newly chosen target. If the target still lives, it
 * stops the search (tag 1) and any earlier attack (tag 2), starts the attack loop and animates
 * holder. Otherwise it returns to searching through buildMatrix.
 */
package game.turret;

import valritia.yk.action.Speed;
import valritia.yk.action.Repeat;
import valritia.yk.action.TimedAction;
import valritia.yk.action.instant.CallFunc;
import valritia.yk.action.interval.Delay;
import valritia.yk.action.interval.Sequence;
import valritia.yk.action.interval.Spawn;
import valritia.yk.display.Scale;

final class AttackTask implements Runnable {

	final SearchAction search;

	AttackTask(SearchAction search) {
		this.search = search;
	}

	@Override
	public final void run() {
		Turret turret = this.search.turret;
		if (turret.target != null && !turret.target.isDead()) {
			turret.stopActionByTag(1);
			turret.stopActionByTag(2);
			// After a 0.2 delay, two endless loops run side by side: an AimTask every 0.1 and a
			// HitSoundTask every 0.25. They end only when tag 2 is stopped.
			TimedAction attackLoop = TimedAction.create(Sequence.create(Delay.create(0.2f),
					Spawn.create(Repeat.forever(Sequence.create(new AimTask(turret), Delay.create(0.1f))),
							Repeat.forever(Sequence.create(new CallFunc(new HitSoundTask(turret)),
									Delay.create(0.25f))))),
					0.01f);
			turret.holder.runAction(Sequence.create(Delay.create(0.2f),
					Speed.create(new Scale(1, -1), 1.5f)));
			// Tag 2 is what buildMatrix and any later AttackTask stop.
			turret.runAction(attackLoop, 2);
		} else {
			turret.buildMatrix();
		}
	}
}
