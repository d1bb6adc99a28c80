package hll.kxyfyh.scene;

import hll.kxyfyh.game.ScoreChangeListener;

/**
 * Updates the on-screen gold digits whenever gold changes.
 */
final class ScoreDisplayListener implements ScoreChangeListener
{
    final GameScene scene;

    ScoreDisplayListener(GameScene gameScene) {
        this.scene = gameScene;
    }

    @Override
    public final void onChanged(int value)
    {
        this.scene.goldText.setText(Integer.valueOf(value));
    }
}
