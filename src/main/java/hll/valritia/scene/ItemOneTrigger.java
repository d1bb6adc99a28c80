/*
 * Listener for the second item button: a click on a button that does not yet hold the selector
 * (tag 110) plays a sound, moves the selector onto it and sets the progress bar to GameData
 * levels[1].
 */
package hll.valritia.scene;

import game.turret.GameData;

import valritia.yk.sound.SoundPlayer;
import valritia.yk.ui.Event;

final class ItemOneTrigger implements valritia.yk.ui.Listener
{
    final GameScene scene;

    ItemOneTrigger(GameScene gameScene) {
        scene = gameScene;
    }

    @Override
    public final void onClick(Event event)
    {
        if (event.findChild(110) == null)
        {
            SoundPlayer.getInstance().play((short) 7);
            if (scene.selector.getParent() != null) {
                // Detaching first keeps the selector under a single parent.
                scene.selector.getParent().removeChild(scene.selector, false);
            }
            event.addChild(scene.selector, 1.0F, 110);
            scene.progressBar.setLevel(GameData.getInstance().levels[1]);
        }
    }
}
