/*
 * Instant action: on start it calls removeChild(target, true) on the node's parent. A node with no
 * parent is left alone.
 */
package valritia.yk.action;

import valritia.yk.display.Node;

/**
 * 瞬时动作：把节点从父节点移除并销毁。
 */
public class RemoveSelf extends Action {

	private RemoveSelf() {
	}

	public static RemoveSelf create() {
		return new RemoveSelf();
	}

	@Override
	public final void start(Node target) {
		super.start(target);
		Node parent = target.getParent();
		if (parent != null) parent.removeChild(target, true);
	}
}
