/*
 * Drives a crab enemy that walks left until it reaches limitX, then loops an attack that hits the
 * health gauge each round. onStart starts CrabChargeAction and a slash row; at the limit the
 * charge calls startAttackLoop. The loop's tag-4 sequence plays two rows, runs CrabRestartTask,
 * and after one second runs CrabLoopTask, which restarts the loop or, once health is gone, walks
 * the crab away. update changes life through Enemy.update, reacts once below 30% life and plays
 * the death sequence.
 */
package hll.valritia.boss;

import valritia.core.Platform;
import valritia.yk.action.Action;
import valritia.yk.action.RemoveSelf;
import valritia.yk.action.Scheduler;
import valritia.yk.action.instant.CallFunc;
import valritia.yk.action.interval.Delay;
import valritia.yk.action.interval.FadeOut;
import valritia.yk.action.interval.Sequence;
import valritia.yk.action.interval.MoveBy;
import valritia.yk.display.Counter;
import valritia.yk.display.FrameSheet;
import valritia.yk.display.Scale;
import valritia.yk.sound.SoundPlayer;
import valritia.yk.action.Speed;

public final class Crab extends Enemy {
    /**
     * Frame sheet shared by every crab and its projectile, loaded when the class initialises.
     */
    private static FrameSheet shape;
    /**
     * Signed horizontal speed per second, shared by CrabChargeAction and CrabLoopTask.
     */
    static final float moveSpeed;
    /**
     * x where CrabChargeAction halts the crab and starts the attack loop.
     */
    static final float limitX;
    /**
     * Set when update first sees life under 30%, so that reaction runs once.
     */
    private boolean attacking;

    public Crab() {
        this(1.0f);
    }

    public Crab(float scale) {
        // maxLife = 5 * 40 * scale, which is 200 at scale 1, with 60 as the 30% mark.
        super(Crab.shape, 1.0f * scale, 40.0f * scale);
        this.knockback = 10.0f;
        this.shotCount = 5;
        this.maxX = Platform.scaleHeight(-30.0f);
        // spawnX stays 0, so the floating damage number is offset only vertically from the crab.
        this.spawnY = Platform.scaleHeight(-67.0f);
    }

    final void attack() {
        // Both slash actions report tag 3 through getTag, so clearing tag 3 first leaves a single
        // slash row running.
        this.stopActionByTag(3);
        // At 50 of 200 life the fraction is 0.25 and the left slash is chosen; at full life the
        // right slash is chosen.
        if (this.life / this.maxLife < 0.3f) {
            this.runAction(new CrabLeftSlash(this));
        } else {
            this.runAction(new CrabRightSlash(this));
        }
    }

    // Plays both attack rows, hits the health, waits and then repeats
    static void startAttackLoop(Crab crab) {
        // Clearing tags 2, 3 and 4 ends the charge, any slash row and an earlier round before the
        // new round starts.
        crab.stopActionByTag(2);
        crab.stopActionByTag(3);
        crab.stopActionByTag(4);
        // Rows 3 and 4 play once, CrabRestartTask deals the hit and starts a slash row, then after
        // one second CrabLoopTask decides whether to go again.
        Action sequence = Sequence.create(new Scale(3, 0), new Scale(4, 0), new CallFunc(new CrabRestartTask(crab)), Delay.create(1.0f), new CallFunc(new CrabLoopTask(crab)));
        // Tag 4 lets the next startAttackLoop stop this sequence.
        sequence.setTag(4);
        crab.runAction(sequence);
    }

    @Override
    public final void update(final float delta) {
        // A dead crab ignores further calls, so the death effects run once.
        if (this.isDead()) {
            return;
        }
        super.update(delta);
        if (this.isDead()) {
            // Unschedules the crab, then plays row 5 once, waits two seconds, fades over 0.3
            // seconds and removes it.
            Scheduler.getInstance().unscheduleAll(this);
            this.runAction(new Scale(5, 0));
            this.runAction(Sequence.create(Delay.create(2.0f), FadeOut.create(0.3f), RemoveSelf.create()));
            SoundPlayer.getInstance().play((short) 6);
        } else if (!this.attacking && this.life / this.maxLife < 0.3) {
            this.attacking = true;
            this.attack();
            // A short-lived effect beside the crab, one layer above it, looping row 2 while moving
            // by 150 and -40 scaled units under Speed 4 and fading over one second before removal.
            Counter projectile = new Counter(Crab.shape);
            projectile.runAction(new Scale(2, -1));
            projectile.setPosition(this.getX() + Platform.scaleWidth(-10.0f), this.getY() + Platform.scaleHeight(-31.0f));
            this.getParent().addChild(projectile, this.getZOrder() + 1.0f);
            projectile.runAction(Speed.create(MoveBy.create(3.0f, Platform.scaleWidth(150.0f), Platform.scaleHeight(-40.0f)), 4.0f));
            projectile.runAction(Sequence.create(FadeOut.create(1.0f), RemoveSelf.create()));
        }
    }

    @Override
    public final void onStart() {
        // CrabChargeAction reports tag 2, so startAttackLoop's stopActionByTag(2) ends it.
        this.runAction(new CrabChargeAction(this));
        // At full life this starts the right slash row.
        this.attack();
        // Left false so the low-life branch in update can still run once.
        this.attacking = false;
    }

    static {
        (Crab.shape = FrameSheet.load((short) 3, Platform.openPngB(3))).prerender(Platform.scaleX, Platform.scaleY);
        moveSpeed = Platform.scaleWidth(-40.0f);
        limitX = Platform.scaleWidth(-140.0f);
    }
}
