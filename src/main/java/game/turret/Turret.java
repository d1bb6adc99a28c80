/*
 * A node that cycles a gun between searching and attacking. buildMatrix resets the gun and runs a
 * SearchAction, which chooses a target and starts AttackTask. AimTask or AttackTask call
 * buildMatrix again when the target is dead. The helper classes read and write target, center, the
 * sprites and angleOffset directly, and turnSpeed is static and shared.
 */
package game.turret;

import hll.valritia.boss.Enemy;
import java.util.Vector;
import valritia.core.Platform;
import valritia.yk.BitmapLoader;
import valritia.yk.action.Scheduler;
import valritia.yk.action.instant.CallFunc;
import valritia.yk.action.interval.Delay;
import valritia.yk.action.interval.RotateTo;
import valritia.yk.action.interval.Sequence;
import valritia.yk.action.interval.Spawn;
import valritia.yk.display.Counter;
import valritia.yk.display.FrameSheet;
import valritia.yk.display.Node;
import valritia.yk.display.Scale;
import valritia.yk.display.Sprite;
import valritia.yk.type.YKPointF;

public final class Turret extends Node {

	/**
	 * Search radius, scaled with screen width; an enemy at exactly this distance is not chosen.
	 */
	static final float     range = Platform.scaleWidth(560);
	/**
	 * Static, so every turret uses the value written by whichever update ran last.
	 */
	static float           turnSpeed = 3;

	public static FrameSheet    bulletTexture;

	static {
		bulletTexture = FrameSheet.load((short) 6, Platform.openPngB(6));
		bulletTexture.prerender(Platform.scaleX, Platform.scaleY);

	}
	
	boolean               active;

	Enemy            target;
	/**
	 * Holds the gun sprite's offset plus this node's position; aiming and distance checks measure
	 * from it.
	 */
	YKPointF              center   = new YKPointF();
	Vector                enemies;
	Sprite                base;
	Sprite                barrel;
	Sprite                turret;
	Counter               holder;
	float                 angleOffset;

	public Turret(Vector enemies) {
		this.enemies = enemies;
		base = createSprite((short) 132);
		base.setPivot(0, 0);
		addChild(base);
		
		barrel = createSprite((short) 133);
		barrel.setPosition(Platform.scaleWidth(75), Platform.scaleHeight(93));
		base.addChild(barrel);

		turret = createSprite((short) 135);
		turret.setPivot(0.15F, 0.4F);
		turret.setPosition(Platform.scaleWidth(75), Platform.scaleHeight(103));
		base.addChild(turret, -1.0F);
		
		holder = new Counter(bulletTexture);
		holder.setPosition(Platform.scaleWidth(157), Platform.scaleHeight(36));
		turret.addChild(holder, -1.0F);
		
		// Degrees subtracted from every bearing in SearchAction and AimTask before the gun is
		// rotated.
		angleOffset = 20;
		// Per-frame update() applies upgrade level 0 to turnSpeed.
		register(0);
		// Starts searching as soon as the turret is built.
		buildMatrix();
	}

	static Sprite createSprite(short resId) {
		return new Sprite(BitmapLoader.load(resId, Platform.scaleX, Platform.scaleY));
	}

	@Override
	public final void setPosition(float x, float y) {
		super.setPosition(x, y);
		// center is refreshed only here, so moving the node any other way leaves aiming based on
		// the old position.
		center.set(turret.getX() + x,
				   turret.getY() + y);
	}

	public final boolean isActive() {
		return this.active;
	}

	@Override
	public final void update() {
		super.update();
		// For example, level 0 gives (1+1*0.05)*2 = 2.1 and level 3 gives (1+8*0.05)*2 = 2.8.
		turnSpeed = (float) ((1 +
				Math.pow(2,
						GameData.getInstance().levels[0].level) * 0.05f) * 2);
	}

	public final void fire() {
		// SearchAction ticks only while active is false, so this halts target picking.
		active = true;
		if (active) {
			buildMatrix();
			runAction(Sequence.create(new CallFunc(new FireTask(this)),
					Delay.create(0.5f), new CallFunc(new RebuildTask(this))));
		}
	}

	public final void buildMatrix() {
		// Stopping tags 1 and 2 first ensures that only the fresh search started below is running.
		stopActionByTag(1);
		stopActionByTag(2);
		Scheduler.getInstance().stopAllActions(holder);
		holder.runAction(new Scale(0, 0));
		// Turns the gun back, with sound 9, only when it is not already at rotation 0.
		if (turret.getRotation() != 0) {
			turret.runAction(Spawn.create(RotateTo.create(0.4f, 0), new CallFunc(new ShootSoundTask(this))));
		}
		SearchAction search = new SearchAction(this);
		// Clearing target after the stops lets the new SearchAction's null check choose again.
		target = null;
		runAction(search);
	}
}
