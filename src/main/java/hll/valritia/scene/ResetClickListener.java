package hll.valritia.scene;

import valritia.yk.audio.SoundManager;
import valritia.yk.layer.TouchLayer;
import valritia.yk.ui.MenuItem;
import valritia.yk.ui.OnClickListener;

final class ResetClickListener implements OnClickListener {
	
	MenuScene scene;
	private final TouchLayer touchLayer;
	
	ResetClickListener(MenuScene owner, TouchLayer layer) {
		scene = owner;
		touchLayer = layer;
	}

	/**
	 * Plays click sound 4, then dismisses the touch layer through its own back handling.
	 */
	public final void onClick(MenuItem item) {
		SoundManager.getInstance().play((short)4);
		touchLayer.onBack();
	}
}
