/*
 * Moves each billing result from the payment service onto the Android main thread by posting a
 * Runnable there. A success posts a PurchaseSuccessTask; cancel, fail and restore all post the
 * same PurchaseFailTask, so the player sees a failure toast in those three cases.
 */
package hll.valritia.act;

import android.os.Handler;
import android.os.Looper;

import com.playphone.psgn.PSGNBillingInterface;

import java.util.HashMap;

/**
 * 计费回调
 */
public final class BillingCallback implements PSGNBillingInterface {

    /**
     * 在主线程处理未成功的计费结果
     */
    private void postResult(HashMap paramHashMap) {
        // A Handler bound to the main looper makes the task run on the UI thread, which the toast
        // and game-scene calls in the tasks need, whichever thread the billing callback arrives
        // on.
        Handler mHandler = new Handler(Looper.getMainLooper());
        mHandler.post(new PurchaseFailTask(this, paramHashMap));
    }

    /**
     * 《取消》/《放弃》 
     * @param paramHashMap
     */
    @Override
    public final void onCancel(HashMap paramHashMap) {
        // Cancel goes down the same failure path as onFail.
        postResult(paramHashMap);
    }

    /**
     * 《失败》 
     * @param paramHashMap
     */
    @Override
    public final void onFail(HashMap paramHashMap) {
        postResult(paramHashMap);
    }

    /**
     * 领取未完成的订单
     * @param paramHashMap
     */
    @Override
    public final void onRestore(HashMap paramHashMap) {
        // A restore is also shown as a failure and grants nothing.
        postResult(paramHashMap);
    }

    /**
     * 玩家成功购买物品
     */
    @Override
    public final void onSuccess(HashMap paramHashMap) {
        Handler mHandler = new Handler(Looper.getMainLooper());
        mHandler.post(new PurchaseSuccessTask(this, paramHashMap));
    }
}
