/*
 * Runnable that sets the GameMain ad container to visibility 4 and gravity 80, the counterpart of
 * ShowHintRunnable.
 */
package hll.valritia.scene;

import hll.valritia.act.GameMain;

final class HideHintRunnable implements Runnable
{
	final GameScreen screen;

	HideHintRunnable(GameScreen gameScreen)
	{
		screen = gameScreen;
	}

	@Override
	public final void run()
	{
		GameMain.instance.adContainer.setVisibility(4);
		GameMain.instance.adContainer.setGravity(80);
	}
}
