/*
 * Makes the main activity's ad container visible and sets its gravity to the bottom. Because
 * Android views may only be changed on the UI thread, this runnable has to run there.
 */
package hll.valritia.scene;

import android.view.Gravity;
import android.view.View;

import hll.valritia.act.GameMain;

final class ShowButtonRunnable implements Runnable {
	MenuScene scene;
	
	ShowButtonRunnable(MenuScene menuScene) {
		scene = menuScene;
	}

	@Override
	public void run() {
		GameMain.instance.adContainer.setVisibility(View.VISIBLE);
		GameMain.instance.adContainer.setGravity(Gravity.BOTTOM);
	}
}
