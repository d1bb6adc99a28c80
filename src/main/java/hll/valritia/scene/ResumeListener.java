/*
 * On click, plays sound 4 and then sends the GameScene that owns the listener's menu back to its
 * menu through returnToMenu.
 */
package hll.valritia.scene;

import valritia.yk.sound.SoundPlayer;
import valritia.yk.ui.Event;
import valritia.yk.ui.Listener;

final class ResumeListener 
implements Listener 
{
	final ShowPanelListener listener;

	ResumeListener(ShowPanelListener listener) {
		this.listener = listener;
	}

	@Override
	public void onClick(Event e) 
	{
		SoundPlayer.getInstance().play((short) 4);
		listener.menu.owner.returnToMenu();
		
	}
}
