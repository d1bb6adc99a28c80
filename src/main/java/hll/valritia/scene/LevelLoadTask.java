/*
 * Runnable with the same body as DelayedStageTask: it shows the stored page index on the
 * GameScreen, then re-enables touch through TouchDispatcher.
 */
package hll.valritia.scene;

import valritia.yk.input.TouchDispatcher;

final class LevelLoadTask implements Runnable
{
	final GameScreen screen;
	private final int stageIndex;

	LevelLoadTask(GameScreen gameScreen, int stageIndex)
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
