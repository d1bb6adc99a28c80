/*
 * Ends each attack round: restarts the loop while the health gauge is above zero, and otherwise
 * sends the crab left at moveSpeed forever, untagged.
 */
package hll.valritia.boss;

import valritia.yk.action.Repeat;
import valritia.yk.action.interval.MoveBy;

final class CrabLoopTask implements Runnable {
    final Crab crab;

    CrabLoopTask(Crab crab) {
        this.crab = crab;
    }

    @Override
    public final void run() {
        if (this.crab.health.getValue() <= 0.0f)    {
            this.crab.runAction(Repeat.forever(MoveBy.create(1.0f, Crab.moveSpeed, 0.0f)));
        } else {
            Crab.startAttackLoop(this.crab);
        }
    }
}
