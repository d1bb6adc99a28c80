/*
 * Panel that SettingsClickListener shows before the first game; closing it wraps a new GameScene
 * in a fresh scene and pushes it with a one-second fade.
 */
package hll.valritia.scene;

import valritia.yk.Director;
import valritia.yk.display.Scene;
import valritia.yk.transition.FadeTransition;

final class ConfirmDialogScene extends ThreeButtonPanel
{
	final SettingsClickListener listener;

	ConfirmDialogScene(SettingsClickListener listener)
	{
		this.listener = listener;
	}

	@Override
	public final void onClose()
	{
		Scene scene = Scene.create();
		scene.addChild(new GameScene());
		Director.getInstance().pushScene(FadeTransition.create(1.0f, scene, -16777216));
	}
}
