package hll.kxyfyh.scene;

import game.turret.GameData;
import valritia.yk.action.ActionFactory;
import valritia.yk.action.Scheduler;
import valritia.yk.display.Sprite;
import valritia.yk.sound.SoundPlayer;
import valritia.yk.ui.Event;
import valritia.yk.ui.Listener;

final class NextLevelListener implements Listener
{
	final GameScreen screen;
	private final Sprite sprite;

	NextLevelListener(GameScreen gameScreen, Sprite sprite)
	{
		this.screen = gameScreen;
		this.sprite = sprite;
	}

	@Override
	public final void onClick(Event args)
	{
		// The first four steps match StartButtonListener.
		SoundPlayer.getInstance().play((short) 10);
		Scheduler.getInstance().remove(screen.updater);
		screen.dialog.dismiss();
		this.sprite.runAction(ActionFactory.create());
		// Deducts the price of the entry at pageTurnCount, which must be a valid index into
		// pageInfos.
		GameData.getInstance().addGold(-screen.pageInfos[screen.pageTurnCount].info.getPrice());
		screen.pageInfos[screen.pageTurnCount].info.unlock();
		// Refreshes only after unlock, so tiles and gold show the new state.
		screen.refreshTiles();
		screen.refreshGold();
	}
}
