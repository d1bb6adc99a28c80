/*
 * Runnable that makes GameMain's ad container invisible; because it changes an Android view, it is
 * posted to the main thread.
 */
package hll.valritia.scene;

import android.view.View;

import hll.valritia.act.GameMain;

final class HideViewTask
implements Runnable
{
	final HideButtonListener listener;
	
	HideViewTask(HideButtonListener listener) {
		this.listener = listener;
	}
	
	public void run() 
	{
		GameMain.instance.adContainer.setVisibility(View.INVISIBLE);
	}
	
}
