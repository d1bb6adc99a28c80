/*
 * Turns a shop dialog choice into a PSGN purchase request.
 */
package hll.valritia.scene;

import android.content.DialogInterface;

import com.playphone.psgn.PSGN;
import com.playphone.psgn.PSGNConst;

import hll.valritia.act.GameMain;

import java.util.HashMap;

final class ShopItemClickListener implements DialogInterface.OnClickListener
{
    final ShopButtonListener shopListener;

    ShopItemClickListener(ShopButtonListener shopButtonListener) {
        shopListener = shopButtonListener;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which)
    {
        HashMap map = new HashMap();
        // which is the index of the tapped row; getItemId maps it to the item id sent with the
        // purchase.
        map.put(PSGNConst.HASH_VALUES_PURCHASE_PSGN_ITEM_ID, GameMain.shopItems.getItemId(which));
        PSGN.doAction(PSGNConst.PSGN_PURCHASE, map);
    }
}
