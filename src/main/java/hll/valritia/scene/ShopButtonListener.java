/*
 * Opens the shop from inside the game. It plays a click sound, pauses the game and shows an
 * Android list dialog of item names from GameMain.shopItems. Picking an entry goes to
 * ShopItemClickListener, and cancelling resumes the game through ShopCancelListener.
 */
package hll.valritia.scene;

import android.app.AlertDialog;

import hll.valritia.act.GameMain;

import valritia.yk.Director;
import valritia.yk.sound.SoundPlayer;
import valritia.yk.ui.Event;

final class ShopButtonListener implements valritia.yk.ui.Listener
{
    final GameScene scene;

    ShopButtonListener(GameScene gameScene) {
        scene = gameScene;
    }

    @Override
    public final void onClick(Event event)
    {
        SoundPlayer.getInstance().play((short) 4);
        // pauseGame adds no menu layer, so cancelling the dialog can resume play directly.
        scene.pauseGame();
        CharSequence[] items = GameMain.shopItems.getItemNames();
        new AlertDialog.Builder(Director.getInstance().getContext())
                .setTitle("Shop")
                .setItems(items, new ShopItemClickListener(this))
                .setOnCancelListener(new ShopCancelListener(this))
                .show();
    }
}
