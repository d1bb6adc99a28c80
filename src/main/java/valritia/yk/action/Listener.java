package valritia.yk.action;

/**
 * 由Dispatcher按订阅的延时回调
 */
public interface Listener {
	/**
	 * @param delta
	 *            since the subscription last fired, in seconds
	 */
	void onTick(float delta);
}
