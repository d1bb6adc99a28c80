/*
 * "YES" button of the sound dialog: it starts GameMain with sound turned on.
 */
package hll.valritia.act;

import android.content.DialogInterface;
import android.content.Intent;

/**
 * 声音选择监听器
 */
final class SoundYesListener implements DialogInterface.OnClickListener {
    final DefaultActivity activity;

    SoundYesListener(DefaultActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // 启动游戏主界面
        Intent intent = new Intent(activity, GameMain.class);
        // Same key as SoundNoListener; GameMain also treats a missing extra as true.
        intent.putExtra("sound", true);  // 开启声音
        activity.startActivity(intent);
        // Finishing the chooser leaves GameMain as the only screen of this flow.
        activity.finish();
    }
}
