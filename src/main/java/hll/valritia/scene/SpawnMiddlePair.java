/*
 * Spawns two bullet Counters at offsets (150, 130) and (240, 60) from titleSprite. Each plays
 * Scale(4, 3) and then removes itself. The scene then runs MiddlePairCallback's sound followed by
 * a 0.5 s delay.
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

final class SpawnMiddlePair implements Runnable {
	final GameScene owner;

	SpawnMiddlePair(GameScene gameScene) {
		this.owner = gameScene;
	}

	public final void run() {
		Counter bullet = new Counter(Turret.bulletTexture);
		bullet.setPosition(Platform.scaleWidth(150.0f), Platform.scaleHeight(130.0f));
		// The offset is added to titleSprite's current position, so the pair moves with the title.
		// titleSprite must be non-null.
		bullet.translate(this.owner.titleSprite.getX(), this.owner.titleSprite.getY());
		bullet.runAction(Sequence.create(new Scale(4, 3), RemoveSelf.create()));
		// z order 4 draws these bullets above the trio from ResetAndSpawnTrio at 3.
		this.owner.addChild(bullet, 4.0f);
		bullet = new Counter(Turret.bulletTexture);
		bullet.setPosition(Platform.scaleWidth(240.0f), Platform.scaleHeight(60.0f));
		bullet.translate(this.owner.titleSprite.getX(), this.owner.titleSprite.getY());
		bullet.runAction(Sequence.create(new Scale(4, 3), RemoveSelf.create()));
		this.owner.addChild(bullet, 4.0f);
		// The sound fires immediately, because the CallFunc precedes the delay.
		this.owner.runAction(Sequence.create(new CallFunc(new MiddlePairCallback(this)), Delay.create(0.5f)));
	}
}
