/*
 * Click callback that plays sound 4, the same click sound other buttons in this package use, and
 * then asks the Director to end.
 */
package hll.valritia.scene;

import valritia.yk.Director;
import valritia.yk.sound.SoundPlayer;
import valritia.yk.ui.Event;
import valritia.yk.ui.Listener;

final class CloseClickListener implements Listener {

	MenuScene scene;
	
	CloseClickListener(MenuScene owner) {
		this.scene = owner;
	}

	public final void onClick(Event item) {
		SoundPlayer.getInstance().play((short)4);
		Director.getInstance().end();
	}
}
