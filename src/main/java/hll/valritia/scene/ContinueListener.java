/*
 * Back-key listener that GameScene registers with the Director in onEnter; pressing back opens the
 * pause menu.
 */
package hll.valritia.scene;

import valritia.yk.BackListener;

final class ContinueListener implements BackListener
{
    final GameScene scene;

    ContinueListener(GameScene gameScene) {
        scene = gameScene;
    }

    @Override
    public final void onBack()
    {
        scene.showPauseMenu();
    }
}
