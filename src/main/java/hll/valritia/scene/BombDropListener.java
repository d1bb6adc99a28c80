/*
 * Click handler for the special button. When the scene's specialGauge has reached its max, it
 * empties the gauge and drops four bullet Counters from above the screen. Each bullet runs
 * ScaledShakeTask when it lands, which damages every enemy.
 */
package hll.valritia.scene;

import game.turret.Turret;
import valritia.core.Platform;
import valritia.yk.action.instant.CallFunc;
import valritia.yk.action.interval.Delay;
import valritia.yk.action.interval.MoveTo;
import valritia.yk.action.interval.Sequence;
import valritia.yk.sound.SoundPlayer;
import valritia.yk.display.Counter;
import valritia.yk.display.Scale;
import valritia.yk.action.RemoveSelf;
import valritia.yk.ui.Event;
import valritia.yk.ui.Listener;

final class BombDropListener implements Listener {
	final GameScene owner;

	BombDropListener(GameScene gameScene) {
		this.owner = gameScene;
	}

	public final void onClick(Event event) {
		// only fires when the gauge is full
		if (!(this.owner.specialGauge.getValue() < this.owner.specialGauge.getMax())) {
			// The button is disabled and the gauge zeroed before the bullets spawn, so a second
			// click fails the full-gauge check until the gauge refills.
			this.owner.specialButton.setEnabled(false);
			this.owner.specialGauge.setValue(0.0f);
			SoundPlayer.getInstance().play((short) 12);
			for (int i = 0; i < 4; i++) {
				Counter bullet = new Counter(Turret.bulletTexture);
				// Columns are 150 apart starting at -43 before scaling, so i = 3 gives x =
				// scaleWidth(407).
				bullet.setPosition(Platform.scaleWidth((float) ((i * 150) - 43)), Platform.scaleHeight(-400.0f));
				// Tag 1 marks this action so that ScaledShakeTask can stop it on impact.
				bullet.runAction(new Scale(2, -1), 1);
				// Bullet i waits i * 0.1 s plus 2 s and then falls for 0.5 s, so bullet 3 lands at
				// y 155 after 2.8 s.
				bullet.runAction(Sequence.create(Delay.create(((float) i) * 0.1f), Delay.create(2.0f),
						MoveTo.create(0.5f, bullet.getX(), Platform.scaleHeight(155.0f)), new CallFunc(new ScaledShakeTask(this, bullet)),
						new Scale(3, 0), RemoveSelf.create()));
				this.owner.addChild(bullet, 149.0f);
			}
		}
	}
}
