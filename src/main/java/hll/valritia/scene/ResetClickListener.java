/*
 * Click callback that plays sound 4 and then calls onBack on the TouchLayer it was given. For a
 * MenuTouchHandler, that removes the layer, whose onExit resumes the menu stage.
 */
package hll.valritia.scene;

import valritia.yk.sound.SoundPlayer;
import valritia.yk.layer.TouchLayer;
import valritia.yk.ui.Event;
import valritia.yk.ui.Listener;

final class ResetClickListener implements Listener {
	
	MenuScene scene;
	private final TouchLayer touchLayer;
	
	ResetClickListener(MenuScene owner, TouchLayer layer) {
		scene = owner;
		touchLayer = layer;
	}

	public final void onClick(Event item) {
		SoundPlayer.getInstance().play((short)4);
		touchLayer.onBack();
	}
}
