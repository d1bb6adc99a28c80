/*
 * Performs one shot of an attack. Each start turns the turret sprite toward the target and passes
 * the negated turnSpeed to the target's update. It then spawns a short-lived effect near the hit
 * point, and sends the turret back to searching once the target is dead.
 */
package game.turret;

import valritia.yk.action.Action;
import valritia.yk.action.Speed;
import valritia.yk.action.RemoveSelf;
import valritia.yk.action.interval.Sequence;
import valritia.yk.display.Counter;
import valritia.yk.display.Node;
import valritia.yk.display.Scale;

final class AimTask extends Action {

	final Turret turret;

	AimTask(Turret turret) {
		this.turret = turret;
	}

	@Override
	public final void start(Node target) {
		super.start(target);
		// The atan2 of target minus center gives the bearing in degrees. angleOffset is
		// subtracted, the same correction SearchAction applies when it first rotates toward the
		// target.
		turret.turret.setRotation((float) Math.toDegrees(Math.atan2(
				(turret.target.getY() - turret.center.y),
				(turret.target.getX() - turret.center.x))) - turret.angleOffset);
		turret.target.update(-Turret.turnSpeed);
		float x = turret.target.getX() + turret.target.getHitOffsetX();
		float y = turret.target.getY() + turret.target.getHitOffsetY();
		Counter bullet = new Counter(Turret.bulletTexture);
		bullet.runAction(Sequence.create(Speed.create(new Scale(11, 0), 3.0F), RemoveSelf.create()));
		// Math.random()*20-10 lies in [-10, 10), so the effect lands up to 10 units either side of
		// the hit point on each axis.
		bullet.setPosition(x + (float) (Math.random() * 20 - 10),
				y + (float) (Math.random() * 20 - 10));
		turret.getParent().addChild(bullet,
				149.0F);
		if (turret.target.isDead()) {
			turret.buildMatrix();
		}
	}
}
