/*
 * Click listener for dialog buttons that only need to close the dialog, such as "ok" in the about
 * box.
 */
package hll.valritia.act;

import android.content.DialogInterface;

/**
 * 空操作点击监听器
 * 用于处理对话框中的确认按钮点击事件，但不执行任何操作
 */
final class NoOpClickListener implements DialogInterface.OnClickListener {
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // 点击确认按钮时不执行任何操作
    }
}
