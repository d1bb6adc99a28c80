/*
 * Closes a popup layer when clicked: plays sound 4 through the shared SoundPlayer, then calls the
 * popup's onBack, which removes it.
 */
package hll.valritia.scene;

import valritia.yk.sound.SoundPlayer;
import valritia.yk.layer.TouchLayer;
import valritia.yk.ui.Event;
import valritia.yk.ui.Listener;

final class CloseListener 
implements Listener
{
	final ShowPanelListener listener;
	private final TouchLayer popup;

	CloseListener(ShowPanelListener listener, TouchLayer popup) {
		this.listener = listener;
		this.popup = popup;
	}
	
	@Override
	public void onClick(Event event) {
		SoundPlayer.getInstance().play((short) 4);
		popup.onBack();
	}
}
