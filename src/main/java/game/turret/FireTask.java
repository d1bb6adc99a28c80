package game.turret;

import valritia.yk.action.RemoveSelf;
import valritia.yk.action.interval.Sequence;
import valritia.yk.display.Counter;
import valritia.yk.display.Scale;

/**
 * Run once per fire. The bullet starts at the barrel, shifted by the base's position.
 */
final class FireTask implements Runnable {

	final Turret turret;

	FireTask(Turret turret) {
		this.turret = turret;
	}

	@Override
	public final void run() {
		Counter bullet = new Counter(Turret.bulletTexture);
		bullet.setPosition(this.turret.barrel.getX(),
				this.turret.barrel.getY());
		bullet.translate(this.turret.base.getX(),
				this.turret.base.getY());
		// RemoveSelf after the Scale, so no bullet outlives its action.
		bullet.runAction(Sequence.create(new Scale(4, 3),
				RemoveSelf.create()));
		// z 100 draws it above the turret's other children.
		this.turret.addChild(bullet, 100.0F);
	}
}
