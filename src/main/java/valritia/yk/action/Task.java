/*
 * Base for Scheduler tasks. Scheduler owns elapsed and compares it with interval in milliseconds.
 */
package valritia.yk.action;

/**
 * 由Scheduler按间隔(毫秒)重复执行的任务
 */
public abstract class Task {
	int interval;
	float elapsed;

	public final void setInterval(int interval) {
		this.interval = interval;
	}

	public abstract void run();
}
