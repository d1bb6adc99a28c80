/*
 * Loops slash row 0 on tag 3; Crab.attack chooses it while life is at or above 30%.
 */
package hll.valritia.boss;

import valritia.yk.display.Scale;

final class CrabRightSlash extends Scale {
    final Crab crab;

    CrabRightSlash(Crab crab) {
        super(0, -1);
        this.crab = crab;
    }

    @Override
    public final int getTag() {
        return 3;
    }
}
