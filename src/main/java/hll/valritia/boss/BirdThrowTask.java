/*
 * Runs when a thrown projectile reaches its end point. It plays a sound, takes the bird's
 * knockback of 30 off the health gauge, and stops the projectile's looping row.
 */
package hll.valritia.boss;

import valritia.yk.display.Counter;
import valritia.yk.sound.SoundPlayer;

final class BirdThrowTask implements Runnable {
    final BirdHitListener listener;
    private final Counter projectile;

    BirdThrowTask(BirdHitListener listener, Counter projectile) {
        this.listener = listener;
        this.projectile = projectile;
    }

    @Override
    public final void run() {
        SoundPlayer.getInstance().play((short) 13);
        this.listener.bird.knockBack();
        this.projectile.stopActionByTag(3);
        // Hides the projectile while its sequence plays row 6 and removes it.
        this.projectile.setAlpha(0);
    }
}
