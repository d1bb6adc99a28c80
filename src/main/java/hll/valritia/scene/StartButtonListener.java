package hll.valritia.scene;

import valritia.yk.action.RemoveSelf;
import valritia.yk.action.Scheduler;
import valritia.yk.display.Sprite;
import valritia.yk.sound.SoundPlayer;
import valritia.yk.ui.Event;
import valritia.yk.ui.Listener;

/**
 * Click handler that resumes the screen's counter and buttons and starts an action on the
 * sprite.
 */
final class StartButtonListener implements Listener
{
	final GameScreen screen;
	private final Sprite sprite;

	StartButtonListener(GameScreen gameScreen, Sprite sprite)
	{
		this.screen = gameScreen;
		this.sprite = sprite;
	}

	@Override
	public final void onClick(Event args)
	{
		SoundPlayer.getInstance().play((short) 4);
		// Resumes the coin counter and the screen buttons that buildMenu paused.
		Scheduler.getInstance().resume(screen.counter);
		screen.container.resume();
		this.sprite.runAction(RemoveSelf.create());
	}
}
