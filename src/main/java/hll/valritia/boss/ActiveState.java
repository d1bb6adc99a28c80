/*
 * An action with tag 1 that drives a Fish through its phases: start moves the fish to phase 1, and
 * each tick in phase 1 adds the frame time to phaseTime. A fish with no health keeps swimming by
 * swimSpeed per second; otherwise it moves to phase 2 once phaseTime reaches 1 second. isDone is
 * always false, so the action has to be removed from outside.
 */
package hll.valritia.boss;

import valritia.yk.action.Action;
import valritia.yk.display.Node;

/**
 * 移动状态实现
 * 控制大鱼的移动行为
 */
final class ActiveState extends Action {
    final Fish owner;

    ActiveState(Fish owner) {
        super();
        this.owner = owner;
    }

    @Override
    public final int getTag() {
        return 1;  // 移动状态ID
    }

    @Override
    public final void tick(float paramFloat) {
        // 根据当前阶段执行不同逻辑
        switch (owner.phase) {
            case 1:
                // phaseTime is the time spent so far in phase 1, e.g. two ticks of 0.6 s give 1.2,
                // which is at least 1.0 and so leads to phase 2.
                owner.phaseTime += paramFloat;

                // Health is checked first, so a dead fish never leaves phase 1 and keeps moving
                // along x.
                if (owner.health.getValue() <= 0.0F) {
                    // 血量归零时持续移动
                    owner.translate(owner.swimSpeed * paramFloat, 0.0F);
                } else if (owner.phaseTime >= 1.0F) {
                    // 计时达到1秒后进入阶段2
                    Fish.setState(owner, 2);
                }
                break;
        }
    }

    @Override
    public final void start(Node target) {
        super.start(target);
        // 进入移动状态时切换到阶段1
        Fish.setState(owner, 1);
    }

    @Override
    public final boolean isDone() {
        return false;
    }
}
