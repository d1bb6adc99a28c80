/*
 * Instant action that runs the Runnable on every start, so inside Repeat it runs once per frame.
 */
package valritia.yk.action.instant;

import valritia.yk.action.Action;
import valritia.yk.display.Node;

/**
 * 瞬时动作：开始时运行Runnable。
 */
public class CallFunc extends Action {
	private final Runnable runnable;

	public CallFunc(Runnable runnable) {
		this.runnable = runnable;
	}

	@Override
	public final void start(Node target) {
		super.start(target);
		runnable.run();
	}
}
