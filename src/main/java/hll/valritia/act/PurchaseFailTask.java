/*
 * Runnable posted on the main thread after a billing cancel, fail or restore. It shows a long
 * toast naming the item and then resumes the game.
 */
package hll.valritia.act;

import android.app.Activity;
import android.widget.Toast;

import com.playphone.psgn.PSGNConst;

import hll.valritia.scene.GameScene;

import java.util.HashMap;

/**
 * 购买失败任务类
 * 处理玩家购买失败后的逻辑，如显示购买失败提示等
 */
final class PurchaseFailTask implements Runnable {
	/**
	 * The PSGN result map: the activity under HASH_VALUES_ACTIVITY and the item id under
	 * HASH_VALUES_PURCHASE_PSGN_ITEM_ID. run() parses the id with toString and Integer.parseInt,
	 * so a non-numeric id throws; an id missing from shopItems gives an empty name.
	 */
	private final HashMap purchaseData; // 购买数据

	final BillingCallback billing; // 计费回调

	/**
	 * 构造函数
	 *
	 * @param paramBillingCallback 计费回调对象
	 * @param paramHashMap 购买数据
	 */
	PurchaseFailTask(BillingCallback paramBillingCallback, HashMap paramHashMap) {
		this.billing = paramBillingCallback;
		this.purchaseData = paramHashMap;
	}

	/**
	 * 任务运行方法
	 * 处理购买失败后的逻辑
	 */
	@Override
	public final void run() {
		// 获取当前活动
		Activity activity = (Activity)this.purchaseData.get(PSGNConst.HASH_VALUES_ACTIVITY);
		
		// 显示购买失败提示
		Toast.makeText(activity,"Order " + GameMain.shopItems.getItemName(Integer.parseInt(this.purchaseData.get(PSGNConst.HASH_VALUES_PURCHASE_PSGN_ITEM_ID).toString())) + " Falire !!!",Toast.LENGTH_LONG).show();
		
		// 继续游戏
		GameScene.instance.resumeGame();
	}
}
