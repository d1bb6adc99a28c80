package hll.valritia.act;

import com.google.ads.Ad;
import com.google.ads.AdListener;
import com.google.ads.AdRequest;

/**
 * Banner广告监听器
 * 所有事件均不做处理
 */
final class BannerAdListener implements AdListener {
    final GameMain activity; // 主活动引用

    BannerAdListener(GameMain activity) {
        this.activity = activity;
    }

    /**
     * 屏幕关闭时调用
     * @param ad 广告对象
     */
    @Override
    public final void onDismissScreen(Ad ad) {
        // 屏幕关闭时不执行任何操作
    }

    /**
     * 接收广告失败时调用
     * @param ad 广告对象
     * @param error 错误码
     */
    @Override
    public final void onFailedToReceiveAd(Ad ad, AdRequest.ErrorCode error) {
        // 接收广告失败时不执行任何操作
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
        // 接收广告成功时不执行任何操作
    }
}
