/*
 * Drives a snake enemy through a timed loop of swooping and winding up, plus a one-time reaction
 * at low life and a death sequence. onStart moves it on tag 2 with a looping row on tag 3, and
 * after five seconds starts SnakeSwoopAction, whose start enters phase 1 through setState.
 * setState and swoop replace the tag 2 and tag 3 actions. The phase 2 wind-up ends in
 * SnakeResetTask, which returns the snake to phase 1. update changes life through Enemy.update
 * and, on death, unschedules the snake and fades it out.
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

public final class Snake extends Enemy {
    /**
     * Frame sheet shared by every snake and by its shots, loaded when the class initialises.
     */
    static FrameSheet shape;
    /**
     * Current state, 1 or 2, written by setState and by update's low-life branch; SnakeSwoopAction
     * reads it on every tick.
     */
    protected int phase;
    /**
     * Seconds in phase 1 since the last wind-up; SnakeSwoopAction starts phase 2 once it reaches
     * 1.0.
     */
    protected float phaseTime;
    /**
     * Set the first time update sees life under 30% of maxLife, so that reaction runs once.
     */
    protected boolean attacking;
    /**
     * Signed speed per second for the opening move; its absolute value times swoop's MoveTo.
     */
    protected float swoopSpeed;
    /**
     * Target x of every swoop.
     */
    protected float limitLeft;
    /**
     * End x of the shot fired by SnakeHitListener.
     */
    protected float limitRight;
    /**
     * Row indices passed to Scale; SnakeHitListener fires while the snake is on row 2, the value
     * given to frameWindup.
     */
    protected int frameIdle;
    protected int frameMove;
    protected int frameWindup;
    protected int frameHurt;
    protected int frameFire;

    public Snake() {
        this(1.0f);
    }

    public Snake(float scale) {
        // maxLife = 5 * 50 * scale, which is 250 at scale 1, with 75 as the 30% mark used by swoop
        // and update.
        super(Snake.shape, 1.0f * scale, 50.0f * scale);
        this.attacking = false;
        this.knockback = 20.0f;
        this.shotCount = 10;
        this.minX = Platform.scaleWidth(-13.0f);
        this.maxX = Platform.scaleHeight(-40.0f);
        this.spawnX = Platform.scaleWidth(-16.0f);
        this.spawnY = Platform.scaleHeight(-88.0f);
        this.swoopSpeed = Platform.scaleWidth(-35.0f);
        this.limitLeft = Platform.scaleWidth(-20.0f);
        this.limitRight = Platform.scaleWidth(-170.0f);
        this.frameIdle = 0;
        this.frameMove = 1;
        this.frameWindup = 2;
        this.frameHurt = 3;
        this.frameFire = 6;
    }

    final void clearTracks() {
        // Tag 1, which SnakeSwoopAction reports, is not cleared, so the controlling action
        // survives every state change.
        this.stopActionByTag(2);
        this.stopActionByTag(3);
        this.stopActionByTag(4);
    }

    // 1: move towards the left limit, 2: play the wind-up and then return to 1
    static void setState(Snake snake, int phase) {
        snake.phase = phase;
        switch (phase) {
            case 1:
                snake.clearTracks();
                snake.swoop();
                break;
            case 2:
                snake.phaseTime = 0.0f;
                snake.clearTracks();
                // The wind-up row plays on tag 3, then SnakeResetTask calls setState(1); phaseTime
                // was zeroed above, so the next phase 1 lasts a full second.
                snake.runAction(Sequence.create(new Scale(snake.frameWindup, 0), new CallFunc(new SnakeResetTask(snake))), 3);
                break;
            default:
                break;
        }
    }

    final void swoop() {
        // life / maxLife under 0.3 picks the idle row over the move row, e.g. 70 of 250 gives 0.28
        // and selects frameIdle.
        int flipY = this.life / this.maxLife < 0.3f ? this.frameIdle : this.frameMove;
        this.runAction(new Scale(flipY, -1), 3);
        // Duration is distance over speed, e.g. x - limitLeft = 70 with |swoopSpeed| = 35 gives a
        // 2-second move at the current y.
        this.runAction(MoveTo.create((this.getX() - this.limitLeft) / Math.abs(this.swoopSpeed), this.limitLeft, this.getY()), 2);
    }

    @Override
    public final void update(final float delta) {
        // A dead snake ignores further calls, so the death effects and death listeners run only on
        // the call that crosses zero.
        if (this.isDead()) {
            return;
        }
        super.update(delta);
        if (this.isDead()) {
            // Unschedules the snake, then plays the hurt row, waits one second, fades over 0.3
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
            this.swoop();
            // A one-off effect at the snake's position, one layer above it, playing frameFire
            // while fading over one second, then removing itself.
            Counter projectile = new Counter(Snake.shape);
            projectile.setPosition(this.getX(), this.getY());
            this.getParent().addChild(projectile, this.getZOrder() + 1.0f);
            projectile.runAction(Sequence.create(Spawn.create(new Scale(this.frameFire, 0), FadeOut.create(1.0f)), RemoveSelf.create()));
        }
    }

    @Override
    public final void onStart() {
        // After five seconds, SnakeSwoopAction's start puts the snake in phase 1; it never reports
        // done, so it keeps running from then on.
        this.runAction(Sequence.create(Delay.create(5.0f), new SnakeSwoopAction(this)));
        this.addListener(new SnakeHitListener(this));
        this.runAction(new Scale(this.frameMove, -1), 3);
        // Runs on tag 2 together with the looping row on tag 3 until the first setState clears
        // both.
        this.runAction(Repeat.forever(MoveBy.create(1.0f, this.swoopSpeed, 0.0f)), 2);
    }

    static {
        (Snake.shape = FrameSheet.load((short) 2, Platform.openPngB(2))).prerender(Platform.scaleX, Platform.scaleY);
    }
}
