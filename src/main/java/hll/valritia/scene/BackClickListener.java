package hll.valritia.scene;

import valritia.yk.ui.MenuItem;
import valritia.yk.ui.OnClickListener;

final class BackClickListener implements OnClickListener {

	MenuScene scene;
	
	BackClickListener(MenuScene owner) {
		scene = owner;
	}

	/**
	 * Hands back handling to the owning menu scene.
	 */
	public final void onClick(MenuItem item) {
		scene.onBack();
	}
}
