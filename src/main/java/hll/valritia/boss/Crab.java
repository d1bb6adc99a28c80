package hll.kxyfyh.boss;

import valritia.core.Platform;
import valritia.yk.action.Action;
import valritia.yk.action.RemoveSelf;
import valritia.yk.action.Scheduler;
import valritia.yk.anim.instant.Callback;
import valritia.yk.anim.interval.Delay;
import valritia.yk.anim.interval.Fade;
import valritia.yk.anim.interval.Sequence;
import valritia.yk.anim.interval.Tween;
import valritia.yk.display.Counter;
import valritia.yk.display.FrameSheet;
import valritia.yk.display.Scale;
import valritia.yk.sound.SoundPlayer;
import valritia.yk.timing.Speed;

/**
 * Charges left to limitX, then loops its attack rows and hits health each cycle. Fires one extra
 * projectile when life falls below 30%.
 */
public final class Crab extends Enemy {
    private static FrameSheet shape;
    static final float moveSpeed;
    static final float limitX;
    private boolean attacking;

    public Crab() {
        this(1.0f);
    }

    public Crab(float scale) {
        // Passing 40 × scale gives maxLife 200 at scale 1.
        super(Crab.shape, 1.0f * scale, 40.0f * scale);
        this.knockback = 10.0f;
        this.shotCount = 5;
        this.maxX = Platform.scaleHeight(-30.0f);
        this.spawnY = Platform.scaleHeight(-67.0f);
    }

    /**
     * Tag 3 is cleared first so only one slash row runs. For example, with maxLife 200, a life of
     * 59 gives a ratio of 0.295, which picks the left slash.
     */
    final void attack() {
        this.removeActionByTag(3);
        if (this.life / this.maxLife < 0.3f) {
            this.addAction(new CrabLeftSlash(this));
        } else {
            this.addAction(new CrabRightSlash(this));
        }
    }

    // Plays both attack rows, hits the health, waits and then repeats
    static void startAttackLoop(Crab crab) {
        // Clearing tags 2, 3 and 4 keeps repeated calls from stacking a second loop.
        crab.removeActionByTag(2);
        crab.removeActionByTag(3);
        crab.removeActionByTag(4);
        // Rows 3 and 4 each play once, then health is hit, then after 1 s the loop decides whether
        // to repeat. Tag 4 lets the next call remove this sequence.
        Action sequence = Sequence.of(new Scale(3, 0), new Scale(4, 0), new Callback(new CrabRestartTask(crab)), Delay.of(1.0f), new Callback(new CrabLoopTask(crab)));
        sequence.setTag(4);
        crab.addAction(sequence);
    }

    @Override
    public final void update(final float delta) {
        if (this.updateOffset()) {
            return;
        }
        super.update(delta);
        // Death handling runs only on the update that crosses below zero, because the check above
        // returns on every later update.
        if (this.updateOffset()) {
            Scheduler.getInstance().unschedule(this);
            this.addAction(new Scale(5, 0));
            this.addAction(Sequence.of(Delay.of(2.0f), Fade.of(0.3f), RemoveSelf.create()));
            SoundPlayer.getInstance().playSound((short) 6);
        } else if (!this.attacking && this.life / this.maxLife < 0.3) {
            this.attacking = true;
            this.attack();
            Counter projectile = new Counter(Crab.shape);
            projectile.addAction(new Scale(2, -1));
            projectile.setPosition(this.getX() + Platform.scaleWidth(-10.0f), this.getY() + Platform.scaleHeight(-31.0f));
            this.getParent().addChild(projectile, this.getZOrder() + 1.0f);
            projectile.addAction(Speed.of(Tween.of(3.0f, Platform.scaleWidth(150.0f), Platform.scaleHeight(-40.0f)), 4.0f));
            projectile.addAction(Sequence.of(Fade.of(1.0f), RemoveSelf.create()));
        }
    }

    @Override
    public final void onStart() {
        this.addAction(new CrabChargeAction(this));
        this.attack();
        // Reset after attack() so the low-life projectile can still fire later.
        this.attacking = false;
    }

    static {
        (Crab.shape = FrameSheet.load((short) 3, Platform.openPngB(3))).prerender(Platform.scaleX, Platform.scaleY);
        // Negative speed moves the crab left. Both values exist only after Platform scaling is
        // available.
        moveSpeed = Platform.scaleWidth(-40.0f);
        limitX = Platform.scaleWidth(-140.0f);
    }
}
