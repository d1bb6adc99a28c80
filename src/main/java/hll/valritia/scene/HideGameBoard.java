/*
 * Runnable that hides GameMain's adContainer; 4 is Android's View.INVISIBLE.
 */
package hll.valritia.scene;

import hll.valritia.act.GameMain;

final class HideGameBoard implements Runnable {
	final GameScene owner;

	HideGameBoard(GameScene gameScene) {
		this.owner = gameScene;
	}

	public final void run() {
		GameMain.instance.adContainer.setVisibility(4);
	}
}
