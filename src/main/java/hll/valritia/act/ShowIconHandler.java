/*
 * Handler for PSGN.init. When init completes it asks the service to show its on-screen icon, and
 * on failure it does nothing. The position and visibility of the icon are set as properties in
 * GameMain before init.
 */
package hll.valritia.act;

import com.playphone.psgn.PSGN;
import com.playphone.psgn.PSGNConst;
import com.playphone.psgn.PSGNHandler;

import java.util.HashMap;

/**
 * 显示PSGN图标处理器
 * 初始化完成后显示PSGN图标
 */
final class ShowIconHandler extends PSGNHandler {
    /**
     * Kept from the constructor; neither callback reads it.
     */
    final GameMain activity; // 主活动引用

    ShowIconHandler(GameMain activity) {
        this.activity = activity;
    }

    /**
     * 处理失败事件
     * @param paramHashMap 事件数据
     */
    @Override
    public final void onFail(HashMap paramHashMap) {
        // 失败时不执行任何操作
    }

    /**
     * 处理完成事件
     * @param paramHashMap 事件数据
     */
    @Override
    public final void onComplete(HashMap paramHashMap) {
        // 完成时执行显示图标的操作
        PSGN.doAction(PSGNConst.PSGN_SHOW_ICON);
    }
}
