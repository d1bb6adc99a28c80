/*
 * Loops slash row 1 on tag 3; Crab.attack chooses it when life is under 30%.
 */
package hll.valritia.boss;

import valritia.yk.display.Scale;

final class CrabLeftSlash extends Scale {
    final Crab crab;

    CrabLeftSlash(Crab crab) {
        super(1, -1);
        this.crab = crab;
    }

    @Override
    public final int getTag() {
        return 3;
    }
}
