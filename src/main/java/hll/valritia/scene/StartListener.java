package hll.valritia.scene;

import valritia.yk.Director;
import valritia.yk.cache.TextureCache;
import valritia.yk.core.Scheduler;
import valritia.yk.display.Scene;
import valritia.yk.transition.TransitionFade;
import valritia.yk.widget.Event;
import valritia.yk.widget.Listener;

/**
 * Starts a fresh GameScene in a new scene with a one-second fade.
 */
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
		// Stops every callback scheduled for the old owner before its scene is replaced.
		Scheduler.getInstance().unscheduleAll(layer.owner);
		
		// Drops the cached background textures so the new scene loads its own.
		TextureCache.getInstance().remove("bg0");
		TextureCache.getInstance().remove("bg1");
		TextureCache.getInstance().remove("bg2");
		
		Scene scene = Scene.create();
		scene.addChild(new GameScene());
		
		Director.getInstance().replaceScene(TransitionFade.create(1f, scene, -1));
	}
}
