/*
 * Runs when a fish projectile reaches limitRight: it knocks back the fish that fired it and stops
 * the looping animation that the projectile runs under tag 3, before its next animation plays.
 */
package hll.valritia.boss;

import valritia.yk.display.Counter;

/**
 * 发射物移动结束回调
 */
final class ShotEndRunnable implements Runnable {
    final ShotFrameListener outer;
    /**
     * The projectile built by ShotFrameListener; it still belongs to the sequence that removes it
     * later.
     */
    private final Counter sequence;  // 发射物

    ShotEndRunnable(ShotFrameListener outer, Counter sequence) {
        this.outer = outer;
        this.sequence = sequence;
    }

    @Override
    public final void run() {
        // The knockback falls on the fish that fired, reached through the listener.
        outer.game.knockBack();
        // 停止标签为3的动作
        sequence.stopActionByTag(3);
    }
}
