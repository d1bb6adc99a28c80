/*
 * Spawns one bullet Counter at offset (40, 160) from titleSprite, plays its Scale(4, 3) action and
 * then removes it. It also runs a sequence on the scene that plays a sound through
 * LeftSpriteCallback and then waits 0.5 s.
 */
package hll.valritia.scene;

import game.turret.Turret;
import valritia.core.Platform;
import valritia.yk.action.instant.CallFunc;
import valritia.yk.action.interval.Delay;
import valritia.yk.action.interval.Sequence;
import valritia.yk.display.Counter;
import valritia.yk.display.Scale;
import valritia.yk.action.RemoveSelf;

final class SpawnLeftSprite implements Runnable {
	final GameScene owner;

	SpawnLeftSprite(GameScene gameScene) {
		this.owner = gameScene;
	}

	public final void run() {
		Counter bullet = new Counter(Turret.bulletTexture);
		bullet.setPosition(Platform.scaleWidth(40.0f), Platform.scaleHeight(160.0f));
		// titleSprite must already be set, because its position is read here.
		bullet.translate(this.owner.titleSprite.getX(), this.owner.titleSprite.getY());
		bullet.runAction(Sequence.create(new Scale(4, 3), RemoveSelf.create()));
		this.owner.addChild(bullet, 4.0f);
		// The CallFunc comes first, so the sound plays at once and the 0.5 s delay only follows
		// it.
		this.owner.runAction(Sequence.create(new CallFunc(new LeftSpriteCallback(this)), Delay.create(0.5f)));
	}
}
