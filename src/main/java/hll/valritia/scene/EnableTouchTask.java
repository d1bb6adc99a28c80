/*
 * Runnable that turns the global TouchDispatcher back on; SettingsLayer runs it as the last step
 * of its fade-in.
 */
package hll.valritia.scene;

import valritia.yk.input.TouchDispatcher;

final class EnableTouchTask
implements Runnable
{
	final SettingsLayer layer;
	
	EnableTouchTask(SettingsLayer layer) {
		this.layer = layer;
	}
	
	@Override
	public void run() {
		TouchDispatcher.getInstance().setEnabled(true);
	}
}
