package hll.kxyfyh.scene;

import valritia.yk.action.ActionFactory;
import valritia.yk.action.Scheduler;
import valritia.yk.display.Sprite;
import valritia.yk.sound.SoundPlayer;
import valritia.yk.ui.Event;
import valritia.yk.ui.Listener;

/**
 * Click handler that stops the screen's updater, closes its dialog and starts an action on the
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
		// Stops the updater before the dialog closes, so it no longer runs on the closed dialog.
		Scheduler.getInstance().remove(screen.updater);
		screen.dialog.dismiss();
		this.sprite.runAction(ActionFactory.create());
	}
}
