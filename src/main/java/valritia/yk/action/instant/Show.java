/*
 * Instant action that makes its node visible when started. It is done right away.
 */
package valritia.yk.action.instant;

import valritia.yk.action.Action;
import valritia.yk.display.Node;

/**
 * 瞬时动作：让节点可见。
 */
public class Show extends Action {

	@Override
	public final void start(Node target) {
		super.start(target);
		target.setVisible(true);
	}
}
