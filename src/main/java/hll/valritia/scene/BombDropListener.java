package hll.kxyfyh.scene;

import game.turret.Turret;
import valritia.core.Platform;
import valritia.yk.action.instant.CallFunc;
import valritia.yk.action.timed.Delay;
import valritia.yk.action.timed.MoveTo;
import valritia.yk.action.timed.Sequence;
import valritia.yk.audio.SoundManager;
import valritia.yk.display.Counter;
import valritia.yk.display.Scale;
import valritia.yk.runtime.RemoveSelf;
import valritia.yk.ui.Event;
import valritia.yk.ui.Listener;

/**
 * Drops four staggered sprites that each damage all enemies on landing, then empties the gauge.
 */
final class BombDropListener implements Listener {
	final GameScene owner;

	BombDropListener(GameScene gameScene) {
		this.owner = gameScene;
	}

	public final void onEvent(Event event) {
		// only fires when the gauge is full
		if (!(this.owner.gauge.getValue() < this.owner.gauge.getMax())) {
			// Disabling the button and zeroing the gauge first means further taps do nothing until
			// ProgressGateUpdater enables it again.
			this.owner.actionButton.setEnabled(false);
			this.owner.gauge.setValue(0.0f);
			SoundManager.getInstance().play((short) 12);
			for (int i = 0; i < 4; i++) {
				Counter bullet = new Counter(Turret.bulletTexture);
				// Columns are at scaled x -43, 107, 257 and 407, starting 400 above the origin.
				bullet.setPosition(Platform.scaleWidth((float) ((i * 150) - 43)), Platform.scaleHeight(-400.0f));
				bullet.playAnimation(new Scale(2, -1), 1);
				// Sprite i waits i*0.1 s plus 2 s, then falls for 0.5 s. The damage runs on
				// landing, before the last animation and removal.
				bullet.runAction(Sequence.create(Delay.create(((float) i) * 0.1f), Delay.create(2.0f),
						MoveTo.create(0.5f, bullet.getX(), Platform.scaleHeight(155.0f)), new CallFunc(new ScaledShakeTask(this, bullet)),
						new Scale(3, 0), RemoveSelf.create()));
				// Z 149 draws the drop above the scene's other children added here.
				this.owner.addChildAt(bullet, 149.0f);
			}
		}
	}
}
