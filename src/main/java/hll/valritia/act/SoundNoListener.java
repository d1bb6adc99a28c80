/*
 * "NO" button of the sound dialog: it starts GameMain with sound turned off.
 */
package hll.valritia.act;

import android.content.DialogInterface;
import android.content.Intent;

final class SoundNoListener implements DialogInterface.OnClickListener {
    final DefaultActivity activity;

    SoundNoListener(DefaultActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // 启动游戏主界面
        Intent intent = new Intent(activity, GameMain.class);
        // GameMain reads this flag and passes it to SoundPlayer and MusicManager.
        intent.putExtra("sound", false);  // 关闭声音
        activity.startActivity(intent);
        // The chooser is closed, so going back from the game does not bring back the dialog.
        activity.finish();
    }
}
