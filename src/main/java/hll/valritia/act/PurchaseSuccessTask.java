/*
 * Runnable posted on the main thread after a successful purchase. It shows a toast, gives the
 * reward that matches the numeric item id (the same ids GameMain registers in shopItems) and then
 * always resumes the game. Coin rewards are written to GameData and saved; the HP and screen-clear
 * rewards act on the live GameScene and also send an analytics event.
 */
package hll.valritia.act;

import android.app.Activity;
import android.widget.Toast;

import com.playphone.psgn.PSGNConst;
import com.tendcloud.tenddata.TCAgent;

import game.turret.GameData;
import hll.valritia.scene.GameScene;

import java.util.HashMap;

/**
 * 购买成功任务类
 * 处理玩家成功购买物品后的逻辑，如添加游戏币、显示购买成功提示等
 */
final class PurchaseSuccessTask implements Runnable {
	private final HashMap purchaseData; // 购买数据

	final BillingCallback billing; // 计费回调

	/**
	 * 构造函数
	 *
	 * @param paramBillingCallback 计费回调对象
	 * @param paramHashMap 购买数据
	 */
	PurchaseSuccessTask(BillingCallback paramBillingCallback, HashMap paramHashMap) {
		this.billing = paramBillingCallback;
		this.purchaseData = paramHashMap;
	}

	/**
	 * 任务运行方法
	 * 处理购买成功后的逻辑
	 */
	@Override
	public final void run() {
		// 获取当前活动
		Activity activity = (Activity)this.purchaseData.get(PSGNConst.HASH_VALUES_ACTIVITY);
		
		// 显示购买成功提示
		Toast.makeText(activity, " PURCHASE SUCCESSFUL!!!", Toast.LENGTH_SHORT).show();

		// 根据购买的商品ID执行相应的操作
		switch(Integer.parseInt(this.purchaseData.get(PSGNConst.HASH_VALUES_PURCHASE_PSGN_ITEM_ID).toString())){
		// Adds 1000 to the stored gold, e.g. 250 becomes 1250, and saves it at once so the coins
		// outlast a restart.
		case 1865: // 购买1000游戏币
			GameData.getInstance().setGold(GameData.getInstance().getGold()+1000);
			GameData.getInstance().save();
		break ;
		case 1866: // 购买2000游戏币
			GameData.getInstance().setGold(GameData.getInstance().getGold()+2000);
			GameData.getInstance().save();
		break ;
		case 1867: // 购买5000游戏币
			GameData.getInstance().setGold(GameData.getInstance().getGold()+5000);
			GameData.getInstance().save();
		break ;
		// Only the in-scene rewards log the analytics event; the coin cases send none.
		case 1869: // 恢复生命值
			TCAgent.onEvent(activity, "PlayPhone成功计费",GameMain.shopItems.getItemName(Integer.parseInt(this.purchaseData.get(PSGNConst.HASH_VALUES_PURCHASE_PSGN_ITEM_ID).toString())));
			// Adds the gap between max and current value, so the gauge ends full: max 100 and
			// value 30 gives add(70), which makes 100.
			GameScene.instance.mainGauge.add(GameScene.instance.mainGauge.getMax() - GameScene.instance.mainGauge.getValue());
		break;
		case 1868: // 清除屏幕上的所有敌人
			TCAgent.onEvent(activity, "PlayPhone成功计费",GameMain.shopItems.getItemName(Integer.parseInt(this.purchaseData.get(PSGNConst.HASH_VALUES_PURCHASE_PSGN_ITEM_ID).toString())));
			// The special gauge is filled to max only while launchSpecial runs, then set back to
			// ofv. With ofv at 40 and max 100, the attack fires and the gauge reads 40 again, so
			// the player's own charge is neither used up nor raised.
			float ofv = GameScene.instance.specialGauge.getValue();
			GameScene.instance.specialGauge.setValue(GameScene.instance.specialGauge.getMax());
			GameScene.instance.launchSpecial(GameScene.instance.specialButton);
			GameScene.instance.specialGauge.setValue(ofv);
			break;
		// An unknown id gives no reward, but the game is still resumed below.
		default:
		}
		
		// 继续游戏
		GameScene.instance.resumeGame();
	}
}
