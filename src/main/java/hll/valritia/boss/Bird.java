/*
 * Drives a bird enemy through a timed loop of moving and winding up, plus a one-time reaction at
 * low life and a death sequence. onStart walks it on tag 2 with a looping row on tag 3, and after
 * five seconds starts BirdDiveAction, whose start enters phase 1 through setState. setState and
 * dive replace the tag 2 and tag 3 actions. The phase 2 wind-up ends in BirdResetTask, which
 * returns the bird to phase 1. update changes life through Enemy.update and, on death, unschedules
 * the bird and fades it out.
 */
package hll.valritia.boss;

import valritia.core.Platform;
import valritia.yk.action.RemoveSelf;
import valritia.yk.action.Repeat;
import valritia.yk.action.Scheduler;
import valritia.yk.action.instant.CallFunc;
import valritia.yk.action.interval.Delay;
import valritia.yk.action.interval.FadeOut;
import valritia.yk.action.interval.MoveTo;
import valritia.yk.action.interval.Sequence;
import valritia.yk.action.interval.Spawn;
import valritia.yk.action.interval.MoveBy;
import valritia.yk.display.Counter;
import valritia.yk.display.FrameSheet;
import valritia.yk.display.Scale;
import valritia.yk.sound.SoundPlayer;

public final class Bird extends Enemy {
    /**
     * Frame sheet shared by every bird and by its projectiles; the static block loads and
     * prerenders it when the class initialises, before any constructor reads it.
     */
    public static FrameSheet shape;
    /**
     * Current state, 1 or 2, written by setState and by update's low-life branch; BirdDiveAction
     * reads it on every tick.
     */
    protected int phase;
    /**
     * Seconds spent in phase 1 since the last wind-up; BirdDiveAction adds each tick's delta, and
     * setState(2) resets it to 0.
     */
    protected float phaseTime;
    /**
     * Set the first time update sees life under 30% of maxLife, so that reaction runs once per
     * bird.
     */
    protected boolean attacking;
    /**
     * Speed per second in scaled units, used signed for the opening walk and as an absolute value
     * to time dive's MoveTo.
     */
    protected float diveSpeed;
    /**
     * Target x of every dive.
     */
    protected float limitX;
    /**
     * Row indices passed to Scale; BirdHitListener fires its shot while the bird is on row 2, the
     * value given to frameWindup.
     */
    protected int frameIdle;
    protected int frameMove;
    protected int frameWindup;
    protected int frameHurt;
    protected int frameFire;

    public Bird() {
        this(1.0f);
    }

    public Bird(float scale) {
        // The second argument sets Enemy's life: maxLife = 5 * 60 * scale, which is 300 at scale
        // 1, with 90 as the 30% mark used by dive and update. The first argument becomes the
        // radius that prepare applies.
        super(Bird.shape, 1.0f * scale, 60.0f * scale);
        this.attacking = false;
        this.knockback = 30.0f;
        this.shotCount = 20;
        // minX and maxX are returned by getHitOffsetX and getHitOffsetY; spawnX and spawnY place
        // the floating damage number relative to the bird.
        this.minX = Platform.scaleWidth(-13.0f);
        this.maxX = Platform.scaleHeight(-50.0f);
        this.spawnX = Platform.scaleWidth(-25.0f);
        this.spawnY = Platform.scaleHeight(-105.0f);
        this.diveSpeed = Platform.scaleWidth(-30.0f);
        this.limitX = Platform.scaleWidth(180.0f);
        this.frameIdle = 0;
        this.frameMove = 1;
        this.frameWindup = 2;
        this.frameHurt = 3;
        this.frameFire = 4;
    }

    // 1: move towards the limit, 2: play the wind-up and then return to 1
    static void setState(Bird bird, int phase) {
        bird.phase = phase;
        switch (phase) {
            case 1:
                // clearTracks stops tags 2 to 4 but not tag 1, so the BirdDiveAction that called
                // setState keeps running.
                bird.clearTracks();
                bird.dive();
                break;
            case 2:
                bird.phaseTime = 0.0f;
                bird.clearTracks();
                // The wind-up row plays on tag 3, then BirdResetTask calls setState(1); phaseTime
                // was zeroed above, so the next phase 1 lasts a full second again.
                bird.runAction(Sequence.create(new Scale(bird.frameWindup, 0), new CallFunc(new BirdResetTask(bird))), 3);
                break;
            default:
                break;
        }
    }

    final void dive() {
        // life / maxLife is the fraction left; under 0.3 the idle row replaces the move row, e.g.
        // 80 of 300 gives about 0.27 and picks frameIdle.
        int flipY = this.life / this.maxLife < 0.3f ? this.frameIdle : this.frameMove;
        this.runAction(new Scale(flipY, -1), 3);
        // Duration is distance over speed, so the bird reaches limitX at |diveSpeed| per second
        // and keeps its y, e.g. x - limitX = 90 with |diveSpeed| = 30 gives a 3-second move.
        this.runAction(MoveTo.create((this.getX() - this.limitX) / Math.abs(this.diveSpeed), this.limitX, this.getY()), 2);
    }

    final void clearTracks() {
        this.stopActionByTag(2);
        this.stopActionByTag(3);
        this.stopActionByTag(4);
    }

    @Override
    public final void update(final float offset) {
        // A dead bird ignores further calls, so the death effects below and Enemy's death
        // listeners run only on the call that takes life below zero.
        if (this.isDead()) {
            return;
        }
        super.update(offset);
        if (this.isDead()) {
            // Unschedules the bird, then plays the hurt row, waits one second, fades over 0.3
            // seconds and removes it.
            Scheduler.getInstance().unscheduleAll(this);
            this.runAction(new Scale(this.frameHurt, 0));
            this.runAction(Sequence.create(Delay.create(1.0f), FadeOut.create(0.3f), RemoveSelf.create()));
            SoundPlayer.getInstance().play((short) 6);
        } else if (!this.attacking && this.life / this.maxLife < 0.3) {
            this.attacking = true;
            // Back in phase 1, so a wind-up cut short here comes round again.
            this.phase = 1;
            this.clearTracks();
            this.dive();
            // A one-off effect at the bird's position, drawn on top, playing frameFire while
            // fading over one second, then removing itself.
            Counter projectile = new Counter(Bird.shape);
            projectile.setPosition(this.getX(), this.getY());
            this.getParent().addChildOnTop(projectile);
            projectile.runAction(Sequence.create(Spawn.create(new Scale(this.frameFire, 0), FadeOut.create(1.0f)), RemoveSelf.create()));
        }
    }

    @Override
    public final void onStart() {
        // After the five-second delay, BirdDiveAction's start puts the bird in phase 1; its isDone
        // is always false, so it keeps running from then on.
        this.runAction(Sequence.create(Delay.create(5.0f), new BirdDiveAction(this)));
        this.addListener(new BirdHitListener(this));
        // The move row loops on tag 3 and the walk repeats on tag 2 until the first setState call
        // clears both tags.
        this.runAction(new Scale(this.frameMove, -1), 3);
        this.runAction(Repeat.forever(MoveBy.create(1.0f, this.diveSpeed, 0.0f)), 2);
    }

    static {
        (Bird.shape = FrameSheet.load((short) 0, Platform.openPngB(0))).prerender(Platform.scaleX, Platform.scaleY);
    }
}
