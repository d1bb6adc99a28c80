/*
 * Runnable that sets the GameMain ad container to visibility 0 and gravity 48, the reverse of
 * HideHintRunnable.
 */
package hll.valritia.scene;

import hll.valritia.act.GameMain;

final class ShowHintRunnable implements Runnable
{
	final GameScreen screen;

	ShowHintRunnable(GameScreen gameScreen)
	{
		screen = gameScreen;
	}

	@Override
	public final void run()
	{
		GameMain.instance.adContainer.setVisibility(0);
		GameMain.instance.adContainer.setGravity(48);
	}
}
