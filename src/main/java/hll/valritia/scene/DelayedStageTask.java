/*
 * Runnable that shows the stored page index on the GameScreen and then turns touch input back on
 * through the global TouchDispatcher.
 */
package hll.valritia.scene;

import valritia.yk.input.TouchDispatcher;

final class DelayedStageTask implements Runnable
{
	final GameScreen screen;
	private final int stageIndex;

	DelayedStageTask(GameScreen gameScreen, int stageIndex)
	{
		screen = gameScreen;
		this.stageIndex = stageIndex;
	}

	@Override
	public final void run()
	{
		screen.showPage(stageIndex);
		TouchDispatcher.getInstance().setEnabled(true);
	}
}
