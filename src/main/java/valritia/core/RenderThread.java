/*
 * Runs the draw loop on its own thread. It waits until a frame has been requested and rendering is
 * not paused. It then calls the view's onUpdate with the time since the last frame, calls
 * drawFrame on a locked canvas, and sleeps out the rest of frameInterval. Other threads steer it
 * through requestFrame, pause, resumeRendering and shutdown, which share state under this object's
 * monitor.
 */
package valritia.core;

import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.SurfaceHolder;

/**
 * 游戏渲染线程，负责游戏画面的渲染
 */
public final class RenderThread extends Thread {
	private GameView view;
	private SurfaceHolder holder;

	private boolean frameRequested;
	private boolean paused;
	private boolean stopped;

	public static long lastFrameTime = 0;
	/**
	 * 20 ms per frame, capping the loop at 50 frames a second.
	 */
	public static int frameInterval = 1000 / 50;

	/**
	 * Constructor
	 */
	public RenderThread(GameView view) {
		this.view = view;
		holder = view.getHolder();

		frameRequested = false;
		stopped = false;
		paused = false;
	}

	public final void requestFrame() {
		synchronized (this) {
			// Only ever set, never cleared, so after the first request the loop keeps drawing
			// every interval until paused or stopped.
			frameRequested = true;
			notify();
		}
	}

	public final void pause() {
		synchronized (this) {
			// No notify is sent; the loop sees the flag at its next wait check.
			paused = true;
		}
	}

	public final void resumeRendering() {
		synchronized (this) {
			paused = false;
			// Zero makes the next frame skip onUpdate, so the paused time is not reported as
			// elapsed.
			lastFrameTime = 0;
			notify();
		}
	}

	public final void shutdown() {
		synchronized (this) {
			stopped = true;
			notify();
		}

		try {
			join(); // 等待线程结束
		} catch (InterruptedException e) {
			// Restores the interrupt flag that the interrupted join cleared.
			Thread.currentThread().interrupt();
		}
	}

	@Override
	public final void run() {
		long updateTime = 0;
		while (!stopped) {
			synchronized (this) {
				while (!stopped && (paused || !frameRequested)) {
					try {
						wait();
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
				updateTime = System.currentTimeMillis();
				if (stopped) break;
			}

			// Each frame runs under the holder's monitor, so other code locking the same holder
			// cannot run at the same time as a frame.
			synchronized (holder) {
				long tmNow = SystemClock.uptimeMillis();
				if (lastFrameTime > 0) {
					long elapsed = tmNow - lastFrameTime;
					view.onUpdate(elapsed);
				}
				lastFrameTime = tmNow;

				Canvas canvas = null;
				try {
					canvas = holder.lockCanvas();
					if (canvas != null) {
						try {
							view.drawFrame(canvas);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				} finally {
					if (canvas != null) {
						holder.unlockCanvasAndPost(canvas);
					}
				}
				long elapsed = System.currentTimeMillis() - updateTime;
				// E.g. a frame that took 7 ms sleeps the remaining 13 ms; a frame of 20 ms or more
				// does not sleep.
				if (elapsed < frameInterval) {
					try {
						sleep(frameInterval - elapsed);
					} catch (InterruptedException e) {
					}
				}
			}
		}
	}
}
