/*
 * Menu click listener that starts play. On the first click it marks the help as shown and
 * switches, with a one-second fade, to a scene holding a ConfirmDialogScene. Every later click
 * switches straight to a GameScene with a half-second fade.
 */
package hll.valritia.scene;

import game.turret.GameData;
import valritia.yk.Director;
import valritia.yk.display.Scene;
import valritia.yk.transition.FadeTransition;
import valritia.yk.ui.Event;
import valritia.yk.ui.Listener;

final class SettingsClickListener implements Listener
{
	final MenuScene menu;

	SettingsClickListener(MenuScene scene)
	{
		menu = scene;
	}

	@Override
	public final void onClick(Event args)
	{
		// The help screen is shown once before the first game.
		if (!GameData.getInstance().isHelpShown())
		{
			// The flag is set before the scene switch, so the next check of isHelpShown sends
			// later clicks to the else branch.
			GameData.getInstance().markHelpShown();
			Scene s = Scene.create();
			s.addChild(new ConfirmDialogScene(this));
			Director.getInstance().replaceScene(FadeTransition.create(1.0f, s, -16777216));
		}
		else
		{
			Scene s = Scene.create();
			s.addChild(new GameScene());
			Director.getInstance().replaceScene(FadeTransition.create(0.5f, s, -1));
		}
	}
}
