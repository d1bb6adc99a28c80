package hll.valritia.scene;

import android.graphics.Canvas;
import game.turret.GameData;
import valritia.yk.type.BitmapRef;
import valritia.yk.ui.Button;

/**
 * A button with no foreground drawing. Each click buys countdown with gold.
 */
final class ScoreDrainer extends Button {
	final GameScene owner;

	ScoreDrainer(GameScene gameScene, BitmapRef normal, BitmapRef pressed) {
		super(normal, pressed, (byte) 0);
		this.owner = gameScene;
	}

	public final void onClick() {
		super.onClick();
		// spend as much gold as is needed to refill, limited by what is available
		int dec = Math.min((int) (this.owner.mainGauge.getMax() - this.owner.mainGauge.getValue()),
				GameData.getInstance().getGold());
		// Gold is taken before the countdown is credited, and by the same amount.
		GameData.getInstance().addGold(-dec);
		this.owner.mainGauge.add((float) dec);
	}

	protected final void drawFace(Canvas canvas) {
	}
}
