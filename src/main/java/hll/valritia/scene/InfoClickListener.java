package hll.valritia.scene;

import valritia.yk.Director;
import valritia.yk.display.Scene;
import valritia.yk.transition.FadeTransition;
import valritia.yk.ui.MenuItem;
import valritia.yk.ui.OnClickListener;

final class InfoClickListener implements OnClickListener {
	
	MenuScene scene;

	InfoClickListener(MenuScene owner) {
		scene = owner;
	}

	/**
	 * Swaps in a new scene holding a ThreeButtonPanel, fading through opaque black over one
	 * second.
	 */
	public final void onClick(MenuItem item) {
		Scene stubScene = Scene.updateOffset();
		stubScene.addChild(new ThreeButtonPanel());
		Director.getInstance().replaceScene(FadeTransition.create(1.0F, stubScene, 0xFF000000));
	}
}
