/*
 * A boss enemy that shares one sprite sheet with all its instances. On start it moves toward
 * groundY and then calls setState(2), which plays the runAction animation and, through ResetTask,
 * comes back to state 1 to move again. Movement runs under action tag 2 and animation under tag 3.
 * setupAnimations stops tags 2, 3 and 4 and removes child 10, which is the effect BossHitListener
 * adds, so each state change begins clean. When life drops below zero, the boss plays its death
 * animation, drifts, fades and removes itself.
 */
package hll.valritia.boss;

import valritia.core.Platform;
import valritia.yk.action.instant.CallFunc;
import valritia.yk.action.interval.Delay;
import valritia.yk.action.interval.FadeOut;
import valritia.yk.action.interval.MoveBy;
import valritia.yk.action.interval.MoveTo;
import valritia.yk.action.interval.Sequence;
import valritia.yk.action.RemoveSelf;
import valritia.yk.action.Scheduler;
import valritia.yk.action.Repeat;
import valritia.yk.display.FrameSheet;
import valritia.yk.display.Scale;
import valritia.yk.sound.SoundPlayer;

/**
 * BOSS角色
 */
public final class BossActor extends Enemy {
    /** 共享动画帧资源 */
    static FrameSheet sprite;

    static {
        // Loaded and prerendered once, when the class is loaded; BossHitListener also builds its
        // effects from this sheet.
        sprite = FrameSheet.load((short) 1, Platform.openPngB(1));
        sprite.prerender(Platform.scaleX, Platform.scaleY);
    }

    /** 当前状态 */
    protected int state;

    /** 移动速度 */
    protected float range;

    /** 计时器 */
    protected float timer;

    /** 目标X坐标 */
    protected float groundY;

    /** 初始动画索引 */
    protected int startIndex;

    /** 阶段2动画索引 */
    protected int runAction;

    /** 死亡动画索引 */
    protected int endAction;

    /** 隐藏标志 */
    protected boolean hidden = false;

    public BossActor() {
        this(1.0F);
    }

    /**
     * 创建BOSS实例
     * @param paramFloat 缩放比例
     */
    public BossActor(float paramFloat) {
        // The second value is scaled by the argument: 1.0 gives 40 and 2.0 gives 80.
        super(sprite, paramFloat, paramFloat * 40.0F);
        this.knockback = 20.0F;
        this.shotCount = 15;
        this.minX = Platform.scaleWidth(-13.0F);
        this.spawnY = Platform.scaleHeight(-75.0F);
        // range is negative, so the forever MoveBy steps left by |range| each second;
        // moveTowardTarget divides by |range| to get the same speed for MoveTo.
        this.range = Platform.scaleWidth(-50.0F);
        this.groundY = Platform.scaleWidth(-20.0F);
        this.startIndex = 0;
        this.runAction = 1;
        this.endAction = 2;
    }

    final void setupAnimations() {
        // Id 10 matches the Counter that BossHitListener adds with addChild(..., 10).
        removeChildById(10, true);
        // 停止标签为2、3、4的动作
        stopActionByTag(2);
        stopActionByTag(3);
        stopActionByTag(4);
    }

    /**
     * 切换状态
     */
    static void setState(BossActor boss, int state) {
        boss.state = state;
        switch (state) {
            case 1:
                boss.setupAnimations();
                boss.moveTowardTarget();
                break;
            case 2:
                boss.timer = 0.0F;
                boss.setupAnimations();
                // The sequence runs under tag 3, so the next setupAnimations call can stop it.
                boss.runAction(Sequence.create(new Scale(boss.runAction, 0), new CallFunc(new ResetTask(boss))), 3);
                break;
            default:
                break;
        }
    }

    final void moveTowardTarget() {
        // The start animation is set first; the movement below runs under tag 2.
        runAction(new Scale(this.startIndex, -1), 3);

        if (this.health.getValue() <= 0.0F) {
            // 血量为0时持续移动
            runAction(Repeat.forever(MoveBy.create(1.0F, this.range, 0.0F)), 2);
        } else {
            // 移动到目标位置，至少停留1秒后进入阶段2
            float f1 = (getX() - this.groundY) / Math.abs(this.range);
            runAction(Sequence.create(MoveTo.create(f1, this.groundY, getY()),
                    Delay.create(Math.max(1.0F - f1, 0.0F)),
                    new CallFunc(new BossPhaseRunnable(this))), 2);
        }
    }

    /**
     * The life check runs before and after super.update, so the death branch fires only on the
     * frame where life first goes below zero; after that, update returns at once.
     */
    @Override
    public final void update(float paramFloat) {
        // 死亡后不更新
        if (this.life < 0.0F) return;

        super.update(paramFloat);

        // 死亡时执行消失动画
        if (this.life < 0.0F) {
            // All scheduled callbacks for this boss are cancelled before the death actions, so it
            // cannot leave state 2 partway through the fall.
            Scheduler.getInstance().unscheduleAll(this);
            runAction(new Scale(this.endAction, -1));
            // There is no tag here, and this move never ends on its own; the sequence below fades
            // the boss over 1 s and then removes it, which ends the move as well.
            runAction(Repeat.forever(MoveBy.create(1.0F, 70.0F, 200.0F)));
            runAction(Sequence.create(FadeOut.create(1.0F), RemoveSelf.create()));
            SoundPlayer.getInstance().play((short) 18);  // 播放音效
        }
    }

    @Override
    public final void onStart() {
        moveTowardTarget();
        // The hit listener reacts to animation frames, so it is added after the first animation
        // has been set.
        addListener(new BossHitListener(this));
    }
}
