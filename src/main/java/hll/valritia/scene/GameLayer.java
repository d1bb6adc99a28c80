/*
 * Container for the HUD buttons that hands back-key handling to its GameScene and returns that
 * scene's answer.
 */
package hll.valritia.scene;

import valritia.yk.ui.Container;

final class GameLayer extends Container
{
    final GameScene scene;

    GameLayer(GameScene gameScene) {
        scene = gameScene;
    }

    @Override
    public final boolean onBack()
    {
        return scene.onBack();
    }
}
