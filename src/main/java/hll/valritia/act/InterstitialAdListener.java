package hll.valritia.act;

import com.google.ads.Ad;
import com.google.ads.AdListener;
import com.google.ads.AdRequest;

/**
 * 插屏广告监听器
 * 用于处理插屏广告的加载、显示失败等事件
 */
final class InterstitialAdListener implements AdListener {
    final GameMain activity; // 主活动引用

    InterstitialAdListener(GameMain activity) {
        this.activity = activity;
    }

    /**
     * 屏幕关闭时调用
     * @param ad 广告对象
     */
    @Override
    public final void onDismissScreen(Ad ad) {
        // 屏幕关闭时重置插屏广告准备状态
        activity.interstitialReady = false;
        // 重新加载插屏广告
        AdRequest adRequest = new AdRequest();
        activity.interstitialAd.loadAd(adRequest);
    }

    /**
     * 接收广告失败时调用
     * @param ad 广告对象
     * @param error 错误码
     */
    @Override
    public final void onFailedToReceiveAd(Ad ad, AdRequest.ErrorCode error) {
        // 接收广告失败时设置失败状态并重置准备状态
        activity.interstitialFailed = true;
        activity.interstitialReady = false;
        // 重新加载插屏广告
        AdRequest adRequest = new AdRequest();
        activity.interstitialAd.loadAd(adRequest);
    }

    /**
     * 离开应用时调用
     * @param ad 广告对象
     */
    @Override
    public final void onLeaveApplication(Ad ad) {
        // 离开应用时不执行任何操作
    }

    /**
     * 屏幕显示时调用
     * @param ad 广告对象
     */
    @Override
    public final void onPresentScreen(Ad ad) {
        // 屏幕显示时不执行任何操作
    }

    /**
     * 接收广告成功时调用
     * @param ad 广告对象
     */
    @Override
    public final void onReceiveAd(Ad ad) {
        // 接收广告成功时设置准备状态为true
        activity.interstitialReady = true;
    }
}
