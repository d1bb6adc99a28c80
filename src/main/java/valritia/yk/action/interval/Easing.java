/*
 * Instant action that does nothing: the base start only records the node, and isDone is true.
 */
package valritia.yk.action.interval;

import valritia.yk.action.Action;

/**
 * 不带内部动作的缓动：没有可缓动的东西，立即完成，不改变节点。
 * 唯一的用处是和Bezier一起放在Spawn里，Spawn的时长因此就是曲线的时长。
 */
public class Easing extends Action {

	private Easing() {
	}

	public static Easing create() {
		return new Easing();
	}
}
