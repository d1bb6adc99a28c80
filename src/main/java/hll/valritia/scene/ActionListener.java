/*
 * Click listener that, on any click, asks the held WheelMenu to run its back handling through
 * onBack.
 */
package hll.valritia.scene;

import valritia.yk.ui.Event;
import valritia.yk.ui.Listener;

final class ActionListener implements Listener
{
	final WheelMenu menu;

	ActionListener(WheelMenu menu) {
		this.menu = menu;
	}
	
	public void onClick(Event desired) {
		menu.onBack();
	}
}
