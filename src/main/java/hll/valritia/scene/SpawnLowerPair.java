/*
 * Places two bullet-texture sprites offset from the title sprite's current position, and each one
 * deletes itself once its animation ends.
 */
package hll.valritia.scene;

import game.turret.Turret;
import valritia.core.Platform;
import valritia.yk.action.interval.Sequence;
import valritia.yk.display.Counter;
import valritia.yk.display.Scale;
import valritia.yk.action.RemoveSelf;

/**
 * Adds two sprites at scaled (55, 139) and (81, 174), relative to whatever title sprite is
 * current. They use the same z 3 and animation as ResetAndSpawnTrio.
 */
final class SpawnLowerPair implements Runnable {
	final GameScene owner;

	SpawnLowerPair(GameScene gameScene) {
		this.owner = gameScene;
	}

	public final void run() {
		Counter bullet = new Counter(Turret.bulletTexture);
		bullet.setPosition(Platform.scaleWidth(55.0f), Platform.scaleHeight(139.0f));
		// Translating after setPosition adds the title's x and y to the scaled offset, so the
		// sprite moves with the title.
		bullet.translate(this.owner.titleSprite.getX(), this.owner.titleSprite.getY());
		// RemoveSelf follows the Scale action, so the sprite leaves the scene by itself.
		bullet.runAction(Sequence.create(new Scale(5, -1), RemoveSelf.create()));
		this.owner.addChild(bullet, 3.0f);
		// Reusing the variable is harmless, because the scene already holds the first sprite.
		bullet = new Counter(Turret.bulletTexture);
		bullet.setPosition(Platform.scaleWidth(81.0f), Platform.scaleHeight(174.0f));
		bullet.translate(this.owner.titleSprite.getX(), this.owner.titleSprite.getY());
		bullet.runAction(Sequence.create(new Scale(5, -1), RemoveSelf.create()));
		this.owner.addChild(bullet, 3.0f);
	}
}
