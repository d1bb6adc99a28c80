/*
 * Plays sound 8 when run; AttackTask repeats it every 0.25 during an attack.
 */
package game.turret;

import valritia.yk.sound.SoundPlayer;

final class HitSoundTask implements Runnable {

	final Turret turret;

	HitSoundTask(Turret turret) {
		this.turret = turret;
	}

	@Override
	public final void run() {
		SoundPlayer.getInstance().play((short) 8);
	}
}
