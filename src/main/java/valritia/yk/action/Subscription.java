/*
 * Holder read by Dispatcher. Dispatcher sets elapsed to 0 when the subscription is added and after
 * each firing, and adds every tick's interval to it.
 */
package valritia.yk.action;

/**
 * 一个Listener的订阅：延时delay秒后回调，once为true时只回调一次。
 */
public final class Subscription {
	final Listener listener;
	final float delay;
	final boolean once;
	float elapsed;

	/**
	 * Fires on every tick.
	 */
	public Subscription(Listener listener, byte priority) {
		this(listener, 0, false);
	}

	public Subscription(Listener listener, float delay, boolean once) {
		this.listener = listener;
		this.delay = delay;
		this.once = once;
	}
}
