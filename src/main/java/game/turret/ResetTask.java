package game.turret;

/**
 * Runnable wrapper that calls TurretBase.access$400 on the held turret.
 */
final class ResetTask implements Runnable {

	final TurretBase turret;

	ResetTask(TurretBase turret) {
		this.turret = turret;
	}

	@Override
	public final void run() {
		TurretBase.access$400(this.turret);
	}
}
