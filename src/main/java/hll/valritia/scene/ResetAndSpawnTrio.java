/*
 * Replaces the scene's titleSprite with a fresh sprite 138 anchored at pivot 0,0, then spawns
 * three bullet Counters placed relative to the new title. Each bullet runs a Scale action and then
 * removes itself. Because the bullets read titleSprite's position, the title must be swapped and
 * positioned before any bullet is placed.
 */
package hll.valritia.scene;

import game.turret.Turret;
import valritia.core.Platform;
import valritia.yk.action.interval.Sequence;
import valritia.yk.display.Counter;
import valritia.yk.display.Scale;
import valritia.yk.action.RemoveSelf;

final class ResetAndSpawnTrio implements Runnable {
	final GameScene owner;

	ResetAndSpawnTrio(GameScene gameScene) {
		this.owner = gameScene;
	}

	public final void run() {
		// The old title is taken out of the scene first, so only one title sprite is shown after
		// the swap.
		this.owner.removeChild(this.owner.titleSprite, true);
		GameScene gameScene = this.owner;
		GameScene gameScene2 = this.owner;
		// The new sprite is stored back on the scene, so SpawnLeftSprite, SpawnMiddlePair and
		// SpawnTopPair later read its position.
		gameScene.titleSprite = GameScene.createSprite(138);
		this.owner.titleSprite.setPivot(0.0f, 0.0f);
		this.owner.titleSprite.setPosition(Platform.scaleWidth(-427.0f), Platform.scaleHeight(-10.0f));
		this.owner.addChild(this.owner.titleSprite, 2.0f);
		Counter bullet = new Counter(Turret.bulletTexture);
		bullet.setPosition(Platform.scaleWidth(46.0f), Platform.scaleHeight(16.0f));
		// translate adds the title's position, so x becomes scaleWidth(46) + scaleWidth(-427).
		bullet.translate(this.owner.titleSprite.getX(), this.owner.titleSprite.getY());
		bullet.runAction(Sequence.create(new Scale(5, -1), RemoveSelf.create()));
		// z order 3 draws the bullets above the title at 2.
		this.owner.addChild(bullet, 3.0f);
		bullet = new Counter(Turret.bulletTexture);
		bullet.setPosition(Platform.scaleWidth(215.0f), Platform.scaleHeight(137.0f));
		bullet.translate(this.owner.titleSprite.getX(), this.owner.titleSprite.getY());
		bullet.runAction(Sequence.create(new Scale(5, -1), RemoveSelf.create()));
		this.owner.addChild(bullet, 3.0f);
		bullet = new Counter(Turret.bulletTexture);
		bullet.setPosition(Platform.scaleWidth(200.0f), Platform.scaleHeight(150.0f));
		bullet.translate(this.owner.titleSprite.getX(), this.owner.titleSprite.getY());
		bullet.runAction(Sequence.create(new Scale(5, -1), RemoveSelf.create()));
		this.owner.addChild(bullet, 3.0f);
	}
}
