package hll.valritia.scene;

import game.turret.GameData;
import valritia.yk.Director;
import valritia.yk.sound.SoundPlayer;
import valritia.yk.display.Scene;
import valritia.yk.transition.FadeTransition;
import valritia.yk.ui.Event;
import valritia.yk.ui.Listener;

final class ShowResultListener implements Listener {
	
	MenuScene scene;

	ShowResultListener(MenuScene owner) {
		scene = owner;
	}

	/**
	 * Fades over half a second to a new scene with a WheelMenu of the current GameData items. The
	 * click sound plays after the push is requested.
	 */
	public final void onClick(Event item) {
		Scene paramStubScene = Scene.create();
		paramStubScene.addChild(new WheelMenu(GameData.getInstance().getItems()));
		Director.getInstance().pushScene(FadeTransition.create(0.5F, paramStubScene, 0xFF000000));
		SoundPlayer.getInstance().play((short)4);
	}
}
