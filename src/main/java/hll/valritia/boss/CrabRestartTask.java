/*
 * Lands each round's hit: plays a sound, takes the crab's knockback of 10 off the health gauge and
 * starts a fresh slash row.
 */
package hll.valritia.boss;

import valritia.yk.sound.SoundPlayer;

final class CrabRestartTask implements Runnable {
    final Crab crab;

    CrabRestartTask(Crab crab) {
        this.crab = crab;
    }

    @Override
    public final void run() {
        SoundPlayer.getInstance().play((short) 17);
        this.crab.knockBack();
        this.crab.attack();
    }
}
