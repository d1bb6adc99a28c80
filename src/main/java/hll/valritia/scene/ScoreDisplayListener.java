/*
 * GameScene registers this with GameData; it writes each new gold value into the scene's digit
 * text.
 */
package hll.valritia.scene;

import game.turret.GoldListener;

final class ScoreDisplayListener implements GoldListener
{
    final GameScene scene;

    ScoreDisplayListener(GameScene gameScene) {
        this.scene = gameScene;
    }

    @Override
    public final void onGoldChanged(int value)
    {
        this.scene.goldText.setText(Integer.valueOf(value));
    }
}
