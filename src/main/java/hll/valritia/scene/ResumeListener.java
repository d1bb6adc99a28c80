package hll.valritia.scene;

import valritia.yk.audio.SoundManager;
import valritia.yk.widget.Event;
import valritia.yk.widget.Listener;

/**
 * Plays sound effect 4 and returns the owner scene to the menu.
 */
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
		SoundManager.getInstance().playEffect((short) 4);
		listener.menu.owner.returnToMenu();
		
	}
}
