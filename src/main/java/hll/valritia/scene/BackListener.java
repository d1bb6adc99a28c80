/*
 * On click, sends the settings layer's owning GameScene back to its menu by calling returnToMenu.
 */
package hll.valritia.scene;

import valritia.yk.ui.Event;
import valritia.yk.ui.Listener;

final class BackListener 
implements Listener
{
	final SettingsLayer layer;

	BackListener(SettingsLayer layer) {
		this.layer = layer;
	}

	@Override
	public void onClick(Event event) {
		layer.owner.returnToMenu();
	}
}
