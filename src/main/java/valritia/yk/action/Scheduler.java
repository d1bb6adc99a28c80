/*
 * Keeps one Entry per node, holding its actions, its millisecond tasks, and whether update is
 * called each frame. tick takes a snapshot of the nodes. It first calls update on unpaused
 * registered nodes, sorted by priority. Then, for each unpaused node, it runs due tasks and ticks
 * its actions, dropping those that report done. A paused entry gets no update, tasks or actions.
 * Entries start paused when their node is not attached.
 */
package valritia.yk.action;

import java.util.HashMap;
import java.util.Vector;

import valritia.yk.display.Node;

/**
 * 每个节点的动作、任务和逐帧update。节点离开舞台时暂停，回到舞台时继续；Director每帧调用tick。
 */
public final class Scheduler {
	private static Scheduler instance;
	private final HashMap entries = new HashMap();

	private static final class Entry {
		final Vector actions = new Vector();
		final Vector tasks = new Vector();
		boolean paused;
		boolean updates;
		int priority;
	}

	public static synchronized Scheduler getInstance() {
		if (instance == null) {
			instance = new Scheduler();
		}
		return instance;
	}

	private Entry entry(Node node) {
		synchronized (entries) {
			Entry entry = (Entry) entries.get(node);
			if (entry == null) {
				entry = new Entry();
				entry.paused = !node.isAttached();
				entries.put(node, entry);
			}
			return entry;
		}
	}

	/**
	 * The action starts at once and is ticked from the next frame on.
	 */
	public final void addAction(Node node, Action action) {
		entry(node).actions.add(action);
		// An instant action does its work here and is removed on the next tick, the first time
		// isDone is checked.
		action.start(node);
	}

	public final void removeActionByTag(Node node, int tag) {
		Entry entry = (Entry) entries.get(node);
		if (entry == null) return;
		// Removed actions are told through markFinished that they were cut short. The copy keeps
		// removal from skipping entries.
		Object[] actions = entry.actions.toArray();
		for (int i = 0; i < actions.length; i++) {
			Action action = (Action) actions[i];
			if (action.getTag() == tag) {
				entry.actions.remove(action);
				action.markFinished();
			}
		}
	}

	public final void stopAllActions(Node node) {
		Entry entry = (Entry) entries.get(node);
		// Unlike removeActionByTag, this gives cleared actions no markFinished call.
		if (entry != null) entry.actions.clear();
	}

	public final void schedule(Node node, Task task, boolean paused) {
		Entry entry = entry(node);
		// The flag applies to the whole node: actions and update too, not only this task.
		entry.paused = paused;
		// The task waits one full interval before it first runs.
		task.elapsed = 0;
		entry.tasks.add(task);
	}

	/**
	 * node.update() is called every frame, lower priorities first.
	 */
	public final void register(int priority, Node node) {
		Entry entry = entry(node);
		entry.updates = true;
		// Registering again replaces the priority.
		entry.priority = priority;
	}

	public final void pause(Node node) {
		Entry entry = (Entry) entries.get(node);
		if (entry != null) entry.paused = true;
	}

	public final void resume(Node node) {
		Entry entry = (Entry) entries.get(node);
		if (entry != null) entry.paused = false;
	}

	/**
	 * Drops the node's actions, tasks and update.
	 */
	public final void unscheduleAll(Node node) {
		synchronized (entries) {
			entries.remove(node);
		}
	}

	public final void tick(float interval) {
		Object[] nodes;
		synchronized (entries) {
			nodes = entries.keySet().toArray();
		}
		// Updates run first, in priority order.
		Vector updated = new Vector();
		for (int i = 0; i < nodes.length; i++) {
			Entry entry = (Entry) entries.get(nodes[i]);
			if (entry != null && entry.updates && !entry.paused) {
				int at = 0;
				while (at < updated.size() && ((Entry) entries.get(updated.get(at))).priority <= entry.priority) at++;
				updated.add(at, nodes[i]);
			}
		}
		for (int i = 0; i < updated.size(); i++) {
			((Node) updated.get(i)).update();
		}
		for (int i = 0; i < nodes.length; i++) {
			// An update may have unscheduled this node, so its entry is looked up again.
			Entry entry = (Entry) entries.get(nodes[i]);
			if (entry == null || entry.paused) continue;
			Object[] tasks = entry.tasks.toArray();
			for (int j = 0; j < tasks.length; j++) {
				Task task = (Task) tasks[j];
				// Seconds become milliseconds. A due task resets to 0 and drops the overshoot, so
				// it runs at most once per frame. An interval of 100 ticked by 0.25 s runs once.
				task.elapsed += interval * 1000;
				if (task.elapsed >= task.interval) {
					task.elapsed = 0;
					task.run();
				}
			}
			Object[] actions = entry.actions.toArray();
			for (int j = 0; j < actions.length; j++) {
				Action action = (Action) actions[j];
				// An earlier action or task may have stopped this one, or paused the node.
				if (entry.paused || entries.get(nodes[i]) != entry || !entry.actions.contains(action)) continue;
				action.tick(interval);
				action.onTickWrap(interval);
				// Removed only after the tick that finished it, so that tick's final progress is
				// still applied.
				if (action.isDone()) {
					entry.actions.remove(action);
				}
			}
		}
	}
}
