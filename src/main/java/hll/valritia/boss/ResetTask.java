/*
 * Returns its BossActor to phase 1 through BossActor.setState when run.
 */
package hll.valritia.boss;

final class ResetTask implements Runnable {
    final BossActor target;

    ResetTask(BossActor target) {
        this.target = target;
    }

    @Override
    public final void run() {
        BossActor.setState(this.target, 1);
    }
}
