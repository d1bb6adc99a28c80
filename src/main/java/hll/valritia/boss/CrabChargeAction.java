/*
 * Walks the crab left each tick until it passes Crab.limitX, then snaps it to limitX, marks itself
 * done and starts the attack loop. While the health gauge is at or below zero, it keeps walking
 * and skips the limit check.
 */
package hll.valritia.boss;

import valritia.yk.action.Action;
import valritia.yk.display.Node;

final class CrabChargeAction extends Action {
    final Crab owner;
    /**
     * Cleared in start so the action can be rerun, set at the limit, and reported by isDone.
     */
    boolean finished;

    CrabChargeAction(Crab owner) {
        this.owner = owner;
    }

    @Override
    public final int getTag() {
        return 2;
    }

    @Override
    public final void tick(final float delta) {
        // Moving before the health check keeps the crab walking once health is gone.
        this.owner.translate(Crab.moveSpeed * delta, 0.0f);
        if (this.owner.health.getValue() <= 0.0f) {
            return;
        }
        if (this.owner.getX() < Crab.limitX) {
            // Removes the overshoot of the last step, e.g. with limitX at -140 a step ending at
            // -142 is put back to -140.
            this.owner.setPosition(Crab.limitX, this.owner.getY());
            this.finished = true;
            Crab.startAttackLoop(this.owner);
        }
    }

    @Override
    public final void start(final Node target) {
        super.start(target);
        this.finished = false;
    }

    @Override
    public final boolean isDone() {
        return this.finished;
    }
}
