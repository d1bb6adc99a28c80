package hll.valritia.scene;

import valritia.yk.Director;
import valritia.yk.audio.SoundManager;
import valritia.yk.ui.MenuItem;
import valritia.yk.ui.OnClickListener;

final class CloseClickListener implements OnClickListener {

	MenuScene scene;
	
	CloseClickListener(MenuScene owner) {
		this.scene = owner;
	}

	/**
	 * Plays the click sound, then asks the Director to end.
	 */
	public final void onClick(MenuItem item) {
		SoundManager.getInstance().play((short)4);
		Director.getInstance().end();
	}
}
