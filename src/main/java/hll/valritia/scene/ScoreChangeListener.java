package hll.kxyfyh.scene;

import hll.kxyfyh.game.PageChangeListener;

/**
 * Puts the new page value into the screen's counter display.
 */
final class ScoreChangeListener implements PageChangeListener
{
	final GameScreen screen;

	ScoreChangeListener(GameScreen gameScreen)
	{
		screen = gameScreen;
	}

	@Override
	public final void onPageChanged(int progress)
	{
		screen.pageCounter.setValue(Integer.valueOf(progress));
	}
}
