/*
 * Fires Subscriptions by accumulated seconds. Each tick adds the interval to every subscription
 * and fires those that have reached their delay, passing the time they gathered. Each fired
 * subscription is reset, and one-shot subscriptions are dropped before their callback runs.
 */
package valritia.yk.action;

import java.util.Vector;

/**
 * 按时间分发订阅的回调，Director每帧调用tick。
 */
public final class Dispatcher {
	private static Dispatcher instance;
	private final Vector subscriptions = new Vector();

	public static synchronized Dispatcher getInstance() {
		if (instance == null) {
			instance = new Dispatcher();
		}
		return instance;
	}

	public final void add(Subscription subscription) {
		if (!subscriptions.contains(subscription)) {
			// Adding resets the count. Adding one that is already present is ignored, and it keeps
			// its progress.
			subscription.elapsed = 0;
			subscriptions.add(subscription);
		}
	}

	public final void remove(Subscription subscription) {
		subscriptions.remove(subscription);
	}

	public final void tick(float interval) {
		Object[] current = subscriptions.toArray();
		for (int i = 0; i < current.length; i++) {
			Subscription s = (Subscription) current[i];
			s.elapsed += interval;
			if (s.elapsed >= s.delay && subscriptions.contains(s)) {
				float elapsed = s.elapsed;
				s.elapsed = 0;
				if (s.once) {
					subscriptions.remove(s);
				}
				s.listener.onTick(elapsed);
			}
		}
	}
}
