/*
 * Holds the life, health-gauge link and tuning fields shared by the enemy types, and turns each
 * update call into a floating number and a change in life. update adds its argument to life, shows
 * the floored amount as rising text, and calls each DeathListener on the call that first takes
 * life below zero; later calls return at once. Subclasses set the tuning fields in their
 * constructors and call super.update before their own death and low-life checks. knockBack changes
 * the gauge given to setHealth.
 */
package hll.valritia.boss;

import hll.valritia.text.GlyphFont;
import hll.valritia.text.GlyphString;
import game.turret.Gauge;
import java.util.concurrent.CopyOnWriteArrayList;
import valritia.core.Platform;
import valritia.yk.action.RemoveSelf;
import valritia.yk.action.Repeat;
import valritia.yk.action.interval.Delay;
import valritia.yk.action.interval.FadeOut;
import valritia.yk.action.interval.Flash;
import valritia.yk.action.interval.Sequence;
import valritia.yk.action.interval.MoveBy;
import valritia.yk.display.Counter;
import valritia.yk.display.FrameSheet;

public abstract class Enemy extends Counter {
    /**
     * Glyph font for damage numbers: a minus sign and the ten digits, each paired in order with
     * one of the frame-index arguments.
     */
    private static GlyphFont digitFont = new GlyphFont("-0123456789", (short) 118, (short) 105, (short) 106, (short) 107, (short) 108, (short) 109, (short) 110, (short) 111, (short) 112, (short) 113, (short) 114);
    /**
     * Amount knockBack takes off the health gauge.
     */
    protected float knockback;
    protected int shotCount;
    /**
     * minX and maxX are returned by getHitOffsetX and getHitOffsetY respectively.
     */
    protected float minX;
    protected float maxX;
    /**
     * Offset of the floating damage number from the enemy's position.
     */
    protected float spawnX;
    protected float spawnY;
    /**
     * Set through setHealth; knockBack lowers it, and subclass actions read it to decide whether
     * to keep attacking.
     */
    protected Gauge health;
    /**
     * Copy-on-write, so a listener can be added while onDeath calls iterate the list without a
     * ConcurrentModificationException.
     */
    private CopyOnWriteArrayList<DeathListener> deathListeners = new CopyOnWriteArrayList<DeathListener>();
    /**
     * Applied as both x and y scale by prepare; every subclass shown passes 1.0 * scale.
     */
    protected float radius;
    protected float maxLife;
    protected float life;

    protected Enemy(FrameSheet sheet, float radius, float scale) {
        super(sheet);
        this.radius = radius;
        // e.g. Crab passes 40, giving 200 life, and life starts full.
        this.maxLife = 5.0f * scale;
        this.life = this.maxLife;
    }

    public final int getShotCount() {
        return this.shotCount;
    }

    public void update(float delta) {
        if (this.isDead()) {
            return;
        }
        // Floating number that shows the amount and drifts upwards
        int amount = (int)Math.floor(delta);
        GlyphString damageText = digitFont.createText(amount);
        damageText.setPosition(this.getX() + this.spawnX, this.getY() + this.spawnY);
        damageText.setAlign(0);
       // Added one layer above the enemy, so the enemy must already have a parent.
       this.getParent().addChild(damageText, this.getZOrder() + 1.0f);
        // Flash for 0.2 seconds, hold for 0.5, then fade for 0.3: about one second on screen
        // before removal, while the repeat below moves it.
        damageText.runAction(Sequence.create(Flash.create(0.2f), Delay.create(0.5f), FadeOut.create(0.3f), RemoveSelf.create()));
        // Moves by -60 scaled height units per second until removed.
        damageText.runAction(Repeat.forever(MoveBy.create(1.0f, 0.0f, Platform.scaleHeight(-60.0f))));
        // A negative argument lowers life, e.g. life 10 plus -12.5 leaves -2.5, which counts as
        // dead.
        this.life += delta;
        // Notify the listeners once life has dropped below zero
        if (this.isDead()) {
            for (DeathListener listener : this.deathListeners) {
                listener.onDeath(this);
            }
        }
    }

    public final void addListener(DeathListener listener) {
        this.deathListeners.add(listener);
    }

    public final void setHealth(Gauge health) {
        this.health = health;
    }

    public void onStart() {
    }

    /**
     * Applies the wave's size factor and draws the unit above the scenery. WaveSpawner calls this
     * after constructing each unit.
     */
    public final void prepare() {
        setScale(this.radius, this.radius);
        moveToTop();
    }

    public final boolean isDead() {
        // Strictly below zero, so a life of exactly 0 still counts as alive.
        return this.life < 0.0f;
    }

    public final float getHitOffsetX() {
        return this.minX;
    }

    public final float getHitOffsetY() {
        return this.maxX;
    }

    public final void knockBack() {
        // Throws NullPointerException if setHealth was never called.
        this.health.add(-this.knockback);
    }

    public final float getLife() {
        return this.life;
    }
}
