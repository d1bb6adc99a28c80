package game.turret;

/**
 * Runnable wrapper that calls buildMatrix on the held turret.
 */
final class ResetTask implements Runnable {

	final Turret turret;

	ResetTask(Turret turret) {
		this.turret = turret;
	}

	@Override
	public final void run() {
		this.turret.buildMatrix();
	}
}
