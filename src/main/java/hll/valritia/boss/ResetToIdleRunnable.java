/*
 * Callback that moves a Fish back to state 1 and so starts the next cycle.
 */
package hll.valritia.boss;

/**
 * 返回阶段1回调
 */
final class ResetToIdleRunnable implements Runnable {
    final Fish owner;

    ResetToIdleRunnable(Fish owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        Fish.setState(owner, 1);
    }
}
