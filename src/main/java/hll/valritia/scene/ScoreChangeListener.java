/*
 * Gold listener that writes each new gold value into the GameScreen's page counter text as a boxed
 * Integer.
 */
package hll.valritia.scene;

import game.turret.GoldListener;

final class ScoreChangeListener implements GoldListener
{
	final GameScreen screen;

	ScoreChangeListener(GameScreen gameScreen)
	{
		screen = gameScreen;
	}

	@Override
	public final void onGoldChanged(int progress)
	{
		screen.pageCounter.setText(Integer.valueOf(progress));
	}
}
