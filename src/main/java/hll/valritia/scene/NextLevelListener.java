/*
 * Click listener that buys the selected page. It plays sound 10 and resumes the screen counter and
 * buttons. It then removes the given sprite, subtracts the price of the entry at pageIndex from
 * gold and unlocks that entry.
 */
package hll.valritia.scene;

import game.turret.GameData;
import valritia.yk.action.RemoveSelf;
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
		SoundPlayer.getInstance().play((short) 10);
		Scheduler.getInstance().resume(screen.counter);
		screen.container.resume();
		this.sprite.runAction(RemoveSelf.create());
		// Deducts the price of the entry at pageIndex, which must be a valid index into
		// pageViews.
		GameData.getInstance().addGold(-screen.pageViews[screen.pageIndex].info.getPrice());
		screen.pageViews[screen.pageIndex].info.unlock();
		// Refreshing after the unlock lets the sprites and buttons reflect the unlocked entry and
		// the lower gold; a price of 300 lowers gold by 300.
		screen.updatePageSprites();
		screen.updateButtons();
	}
}
