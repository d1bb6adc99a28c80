/*
 * Replaces the barrel sprite under base with a new one from resource 134 at the original barrel
 * offset. Turret.fire runs it 0.5 after firing.
 */
package game.turret;

import valritia.core.Platform;

final class RebuildTask implements Runnable {

	final Turret turret;

	RebuildTask(Turret turret) {
		this.turret = turret;
	}

	@Override
	public final void run() {
		this.turret.base.removeChild(this.turret.barrel, true);
		this.turret.barrel = Turret.createSprite((short) 134);
		this.turret.barrel.setPosition(Platform.scaleWidth(75), Platform.scaleHeight(93));
		this.turret.base.addChild(this.turret.barrel);
	}
}
