/*
 * Spawns two bullet Counters at offsets (50, 60) and (214, 145) from titleSprite. Each plays
 * Scale(4, 3) and then removes itself, and the scene then plays a sound through TopPairCallback
 * followed by a 0.5 s delay.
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

final class SpawnTopPair implements Runnable {
	final GameScene owner;

	SpawnTopPair(GameScene gameScene) {
		this.owner = gameScene;
	}

	public final void run() {
		Counter bullet = new Counter(Turret.bulletTexture);
		bullet.setPosition(Platform.scaleWidth(50.0f), Platform.scaleHeight(60.0f));
		// translate shifts the bullet by titleSprite's x and y, so titleSprite must already be
		// set. The first bullet ends up at scaleWidth(50) plus the title's x.
		bullet.translate(this.owner.titleSprite.getX(), this.owner.titleSprite.getY());
		bullet.runAction(Sequence.create(new Scale(4, 3), RemoveSelf.create()));
		this.owner.addChild(bullet, 4.0f);
		bullet = new Counter(Turret.bulletTexture);
		bullet.setPosition(Platform.scaleWidth(214.0f), Platform.scaleHeight(145.0f));
		bullet.translate(this.owner.titleSprite.getX(), this.owner.titleSprite.getY());
		bullet.runAction(Sequence.create(new Scale(4, 3), RemoveSelf.create()));
		this.owner.addChild(bullet, 4.0f);
		// The sound plays at the start of the sequence, and the 0.5 s delay only comes after it.
		this.owner.runAction(Sequence.create(new CallFunc(new TopPairCallback(this)), Delay.create(0.5f)));
	}
}
