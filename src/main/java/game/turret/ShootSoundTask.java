/*
 * Plays sound 9 when run; buildMatrix pairs it with turning the gun back to 0.
 */
package game.turret;

import valritia.yk.sound.SoundPlayer;

final class ShootSoundTask implements Runnable {

	final Turret turret;

	ShootSoundTask(Turret turret) {
		this.turret = turret;
	}

	@Override
	public final void run() {
		SoundPlayer.getInstance().play((short) 9);
	}
}
