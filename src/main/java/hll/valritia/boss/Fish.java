/*
 * Drives a fish enemy through a swim-and-wind-up cycle and a drifting death. onStart swims it left
 * on tag 2 with the idle row on tag 3, and after five seconds starts ActiveState. setState
 * switches between phase 1, a timed swim to limitLeft, and phase 2, the wind-up row followed by
 * ResetToIdleRunnable. update changes life through Enemy.update and, on death, unschedules the
 * fish and lets it drift away while fading.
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
import valritia.yk.action.interval.MoveBy;
import valritia.yk.display.FrameSheet;
import valritia.yk.display.Scale;
import valritia.yk.sound.SoundPlayer;

public final class Fish extends Enemy {
    /**
     * Frame sheet shared by every fish, loaded when the class initialises.
     */
    static FrameSheet shape;
    /**
     * Current state, 1 or 2, written by setState.
     */
    protected int phase;
    /**
     * Zeroed when phase 2 starts.
     */
    protected float phaseTime;
    protected boolean attacking;
    /**
     * Signed speed per second for the endless swim; its absolute value times the MoveTo to
     * limitLeft.
     */
    protected float swimSpeed;
    protected float limitLeft;
    protected float limitRight;
    /**
     * Row indices passed to Scale.
     */
    protected int frameIdle;
    protected int frameWindup;
    protected int frameHurt;

    public Fish() {
        this(1.0f);
    }

    public Fish(float scale) {
        // maxLife = 5 * 30 * scale, which is 150 at scale 1.
        super(Fish.shape, 1.0f * scale, 30.0f * scale);
        this.attacking = false;
        this.knockback = 10.0f;
        this.shotCount = 10;
        this.spawnY = Platform.scaleHeight(-75.0f);
        this.swimSpeed = Platform.scaleWidth(-50.0f);
        this.limitLeft = Platform.scaleWidth(-20.0f);
        this.limitRight = Platform.scaleWidth(-170.0f);
        this.frameIdle = 0;
        this.frameWindup = 1;
        this.frameHurt = 2;
    }

    // 1: swim towards the left limit (or keep drifting once health is gone), 2: play the wind-up
    static void setState(Fish fish, int phase) {
        fish.phase = phase;
        switch (phase) {
            case 1:
                fish.clearTracks();
                fish.runAction(new Scale(fish.frameIdle, -1), 3);
                // Reads the gauge set through setHealth, which must be set first; with health gone
                // the fish swims on forever instead of stopping at limitLeft.
                if (fish.health.getValue() <= 0.0f) {
                    fish.runAction(Repeat.forever(MoveBy.create(1.0f, fish.swimSpeed, 0.0f)), 2);
                    break;
                }
                // Duration is distance over speed, e.g. x - limitLeft = 100 with |swimSpeed| = 50
                // gives 2 seconds.
                fish.runAction(MoveTo.create((fish.getX() - fish.limitLeft) / Math.abs(fish.swimSpeed), fish.limitLeft, fish.getY()), 2);
                break;
            case 2:
                fish.phaseTime = 0.0f;
                fish.clearTracks();
                // The wind-up row plays once on tag 3, then ResetToIdleRunnable runs.
                fish.runAction(Sequence.create(new Scale(fish.frameWindup, 0), new CallFunc(new ResetToIdleRunnable(fish))), 3);
                break;
            default:
                break;
        }
    }

    final void clearTracks() {
        this.stopActionByTag(2);
        this.stopActionByTag(3);
        this.stopActionByTag(4);
    }

    @Override
    public final void update(final float delta) {
        // A dead fish ignores further calls, so the death effects run once.
        if (this.isDead()) {
            return;
        }
        super.update(delta);
        if (this.isDead()) {
            // Unschedules the fish, then loops the hurt row and drifts it by 15 and 100 unscaled
            // units per second while it fades over one second and is removed.
            Scheduler.getInstance().unscheduleAll(this);
            this.runAction(new Scale(this.frameHurt, -1));
            this.runAction(Repeat.forever(MoveBy.create(1.0f, 15.0f, 100.0f)));
            this.runAction(Sequence.create(FadeOut.create(1.0f), RemoveSelf.create()));
            SoundPlayer.getInstance().play((short) 18);
        }
    }

    @Override
    public final void onStart() {
        // Until ActiveState takes over after five seconds, the swim below applies.
        this.runAction(Sequence.create(Delay.create(5.0f), new ActiveState(this)));
        this.addListener(new ShotFrameListener(this));
        this.runAction(new Scale(this.frameIdle, -1), 3);
        // Runs on tag 2, so the first setState call replaces this endless swim.
        this.runAction(Repeat.forever(MoveBy.create(1.0f, this.swimSpeed, 0.0f)), 2);
    }

    static {
        (Fish.shape = FrameSheet.load((short) 7, Platform.openPngB(7))).prerender(Platform.scaleX, Platform.scaleY);
    }
}
