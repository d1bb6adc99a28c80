package hll.valritia.scene;

import valritia.yk.Director;
import valritia.yk.display.Scene;
import valritia.yk.transition.FadeTransition;
import valritia.yk.ui.Event;
import valritia.yk.ui.Listener;

final class InfoClickListener implements Listener {
	
	MenuScene scene;

	InfoClickListener(MenuScene owner) {
		scene = owner;
	}

	/**
	 * Pushes a new scene holding a ThreeButtonPanel, fading through opaque black over one
	 * second.
	 */
	public final void onClick(Event item) {
		Scene stubScene = Scene.create();
		stubScene.addChild(new ThreeButtonPanel());
		Director.getInstance().pushScene(FadeTransition.create(1.0F, stubScene, 0xFF000000));
	}
}
