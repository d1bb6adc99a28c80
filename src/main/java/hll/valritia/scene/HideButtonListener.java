/*
 * On click, closes the menu layer through onBack and then posts a HideViewTask to the main looper,
 * which hides the ad container.
 */
package hll.valritia.scene;

import android.os.Handler;
import android.os.Looper;

import valritia.yk.ui.Event;
import valritia.yk.ui.Listener;

final class HideButtonListener implements Listener 
{
    final MenuLayer menu;

    HideButtonListener(MenuLayer menu) {
        this.menu = menu;
    }

    public final void onClick(Event desired) {
        menu.onBack();
        new Handler(Looper.getMainLooper()).post(
            new HideViewTask(this));
    }
}
