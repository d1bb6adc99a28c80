/*
 * Starts a fresh game: it cancels everything scheduled on the old GameScene, releases three named
 * music tracks, and replaces the current scene with a new one holding a GameScene, using a
 * one-second fade.
 */
package hll.valritia.scene;

import valritia.yk.Director;
import valritia.yk.music.MusicManager;
import valritia.yk.action.Scheduler;
import valritia.yk.display.Scene;
import valritia.yk.transition.FadeTransition;
import valritia.yk.ui.Event;
import valritia.yk.ui.Listener;

final class StartListener
implements Listener
{
	final SettingsLayer layer;

	StartListener(SettingsLayer layer) {
		this.layer = layer;
	}

	@Override
	public void onClick(Event e) 
	{
		// Unscheduling first stops the old scene's scheduled callbacks from running while the fade
		// is in progress.
		Scheduler.getInstance().unscheduleAll(layer.owner);
		
		// Releases the battle music so the new scene loads its own.
		MusicManager.getInstance().release("bg0");
		MusicManager.getInstance().release("bg1");
		MusicManager.getInstance().release("bg2");
		
		Scene scene = Scene.create();
		scene.addChild(new GameScene());
		
		Director.getInstance().replaceScene(FadeTransition.create(1f, scene, -1));
	}
}
