package hll.valritia.scene;

import hll.valritia.act.GameMain;
import valritia.yk.ui.MenuItem;
import valritia.yk.ui.OnClickListener;

final class StartGameListener implements OnClickListener {
	
	MenuScene scene;
	
	StartGameListener(MenuScene owner) {
		scene = owner;
	}

	/**
	 * Only opens the about dialog; the current scene stays.
	 */
	public final void onClick(MenuItem item) {
		GameMain.showAboutDialog();
	}
}
