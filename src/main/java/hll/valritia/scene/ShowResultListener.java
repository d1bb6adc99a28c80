package hll.valritia.scene;

import game.turret.GameData;
import valritia.yk.Director;
import valritia.yk.audio.SoundManager;
import valritia.yk.display.Scene;
import valritia.yk.transition.FadeTransition;
import valritia.yk.ui.MenuItem;
import valritia.yk.ui.OnClickListener;

final class ShowResultListener implements OnClickListener {
	
	MenuScene scene;

	ShowResultListener(MenuScene owner) {
		scene = owner;
	}

	/**
	 * Fades over half a second to a new scene with a WheelMenu of the current GameData items. The
	 * click sound plays after the replace is requested.
	 */
	public final void onClick(MenuItem item) {
		Scene paramStubScene = Scene.updateOffset();
		paramStubScene.addChild(new WheelMenu(GameData.getInstance().getItems()));
		Director.getInstance().replaceScene(FadeTransition.create(0.5F, paramStubScene, 0xFF000000));
		SoundManager.getInstance().play((short)4);
	}
}
