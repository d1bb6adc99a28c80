/*
 * Same as ShowGameBoard: it sets adContainer's gravity to 48 (Gravity.TOP) before making it
 * visible with 0 (View.VISIBLE).
 */
package hll.valritia.scene;

import hll.valritia.act.GameMain;

final class ShowGameBoardLater implements Runnable {
	final GameScene owner;

	ShowGameBoardLater(GameScene gameScene) {
		this.owner = gameScene;
	}

	public final void run() {
		GameMain.instance.adContainer.setGravity(48);
		GameMain.instance.adContainer.setVisibility(0);
	}
}
