/*
 * Runnable that sets adContainer's gravity to 48 (Gravity.TOP) and makes it visible with 0
 * (View.VISIBLE).
 */
package hll.valritia.scene;

import hll.valritia.act.GameMain;

final class ShowGameBoard implements Runnable {
	final GameScene owner;

	ShowGameBoard(GameScene gameScene) {
		this.owner = gameScene;
	}

	public final void run() {
		GameMain.instance.adContainer.setGravity(48);
		GameMain.instance.adContainer.setVisibility(0);
	}
}
