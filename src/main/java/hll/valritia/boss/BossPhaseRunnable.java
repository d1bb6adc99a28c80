/*
 * Callback at the end of the boss approach sequence that moves the boss into state 2.
 */
package hll.valritia.boss;

/**
 * 进入阶段2回调
 */
final class BossPhaseRunnable implements Runnable {
    final BossActor owner;

    BossPhaseRunnable(BossActor owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        BossActor.setState(owner, 2);
    }
}
