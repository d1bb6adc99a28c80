package valritia.yk.action;

import valritia.yk.display.Node;

/**
 * 动作的基类。Scheduler每帧调用tick，然后调用onTickWrap；isDone为true时动作被移除。
 * 没有重写tick和isDone的动作在start里做完全部工作，是瞬时动作。
 */
public abstract class Action {
	protected Node target;
	private int tag;

	/**
	 * Called once when the action is run on a node, and again by a container that repeats it.
	 */
	public void start(Node target) {
		this.target = target;
	}

	/**
	 * @param interval
	 *            距上一帧经过的秒数
	 */
	public void tick(float interval) {
	}

	/**
	 * Called after every tick with the same interval.
	 */
	public void onTickWrap(float interval) {
	}

	public boolean isDone() {
		return true;
	}

	/**
	 * Called when the action is stopped before it is done.
	 */
	public void markFinished() {
	}

	public Action copy() {
		return this;
	}

	/**
	 * Tags group actions on a node: 1 search, 2 movement, 3 animation row, 4 attack loop.
	 */
	public int getTag() {
		return tag;
	}

	public final void setTag(int tag) {
		this.tag = tag;
	}
}
