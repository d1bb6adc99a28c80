/*
 * Resumes the paused game when the shop dialog is cancelled, reaching the scene through the shop
 * button listener.
 */
package hll.valritia.scene;

import android.content.DialogInterface;

final class ShopCancelListener implements DialogInterface.OnCancelListener
{
    final ShopButtonListener shopListener;

    ShopCancelListener(ShopButtonListener shopButtonListener) {
        shopListener = shopButtonListener;
    }

    @Override
    public final void onCancel(DialogInterface dialog)
    {
        shopListener.scene.resumeGame();
    }
}
