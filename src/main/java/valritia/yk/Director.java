/*
 * Shows one scene at a time on a surface view and keeps earlier scenes on a stack. replaceScene
 * destroys the old scene. pushScene detaches the old scene and stacks it. popScene destroys the
 * current scene and reattaches the top of the stack, or finishes the activity when the stack is
 * empty. Each frame, onUpdate converts the elapsed milliseconds to seconds and ticks the
 * Scheduler, then the Dispatcher. drawFrame clears to black and draws the running scene. Touch and
 * back events are handled under the surface holder's lock.
 */
package valritia.yk;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

import java.util.Vector;

import valritia.core.Platform;
import valritia.core.RenderThread;
import valritia.core.GameView;
import valritia.yk.action.Dispatcher;
import valritia.yk.action.Scheduler;
import valritia.yk.display.Scene;
import valritia.yk.input.TouchDispatcher;
import valritia.yk.layer.TouchLayer;
import valritia.yk.type.Size;

/**
 * 导演：运行场景栈，驱动渲染线程，把触摸和返回键交给场景。
 */
public final class Director extends GameView {
	/**
	 * Set by the most recent constructor call. getInstance returns null until a Director is built.
	 */
	private static Director instance;

	private RenderThread renderThread;
	private Scene running;
	/**
	 * Holds scenes set aside by pushScene, with the newest at the end, which is where popScene
	 * takes from.
	 */
	private final Vector sceneStack = new Vector();
	/**
	 * Listeners are told in the order they were added. addBackListener ignores a listener that is
	 * already present.
	 */
	private final Vector backListeners = new Vector();
	private final Size windowSize;

	public Director(Context context) {
		super(context);
		instance = this;
		// Width is the long side and height the short side, so the window size is landscape.
		windowSize = new Size(Platform.longSide, Platform.shortSide);
		getHolder().addCallback(this);
		setFocusable(true);
		setFocusableInTouchMode(true);
		requestFocus();
	}

	public static Director getInstance() {
		return instance;
	}

	public final Size getWindowSize() {
		return windowSize;
	}

	public final Scene getRunningScene() {
		return running;
	}

	public final void runScene(Scene scene) {
		replaceScene(scene);
	}

	/**
	 * The running scene leaves the stage for good.
	 */
	public final void replaceScene(Scene scene) {
		Scene old = running;
		// The new scene becomes running before the old one is detached, so code run by detach or
		// destroy already gets the new scene from getRunningScene.
		running = scene;
		if (old != null) {
			old.detach();
			old.destroy();
		}
		scene.attach();
	}

	/**
	 * The running scene waits under the new one until popScene.
	 */
	public final void pushScene(Scene scene) {
		Scene old = running;
		running = scene;
		if (old != null) {
			old.detach();
			sceneStack.add(old);
		}
		scene.attach();
	}

	/**
	 * Back to the scene below; with none below, the game ends.
	 */
	public final void popScene() {
		if (sceneStack.isEmpty()) {
			end();
			return;
		}
		Scene old = running;
		// Takes the scene pushed most recently.
		running = (Scene) sceneStack.remove(sceneStack.size() - 1);
		old.detach();
		// The scene being left is destroyed. Only scenes pushed underneath are kept alive.
		old.destroy();
		running.attach();
	}

	public final void end() {
		((Activity) getContext()).finish();
	}

	public final void pause() {
		if (renderThread != null) renderThread.pause();
	}

	public final void resume() {
		if (renderThread != null) renderThread.resumeRendering();
	}

	public final void release() {
		if (renderThread != null) {
			renderThread.shutdown();
			renderThread = null;
		}
	}

	public final void addBackListener(BackListener listener) {
		if (!backListeners.contains(listener)) backListeners.add(listener);
	}

	public final void removeBackListener(BackListener listener) {
		backListeners.remove(listener);
	}

	@Override
	public final void onUpdate(long elapsed) {
		// Milliseconds become seconds, so 16 ms gives 0.016. The Scheduler runs before the
		// Dispatcher, so subscription callbacks see this frame's actions already applied.
		float interval = elapsed / 1000.0f;
		Scheduler.getInstance().tick(interval);
		Dispatcher.getInstance().tick(interval);
	}

	@Override
	public final void drawFrame(Canvas canvas) {
		canvas.setDrawFilter(Platform.drawFilter);
		// Paints opaque black each frame, so nothing from the previous frame shows where the scene
		// draws nothing.
		canvas.drawColor(0xff000000);
		if (running != null) running.drawTree(canvas);
	}

	@Override
	public final boolean onTouchEvent(MotionEvent event) {
		synchronized (getHolder()) {
			if (running != null) TouchDispatcher.getInstance().dispatch(running, event);
		}
		// The event is reported as handled even when no scene is running.
		return true;
	}

	/**
	 * Back goes to the back listeners, then down the layers from the top until one takes it. While
	 * touch is off, back is dropped too.
	 */
	@Override
	public final boolean onKeyDown(int keyCode, KeyEvent event) {
		// Keys other than back get the default handling.
		if (keyCode != KeyEvent.KEYCODE_BACK) return super.onKeyDown(keyCode, event);
		synchronized (getHolder()) {
			// With no scene, or while touch dispatch is off, back is consumed and does nothing.
			if (running == null || !TouchDispatcher.getInstance().isEnabled()) return true;
			Vector layers = TouchDispatcher.getInstance().collect(running);
			// Listeners are copied first, so one can remove itself inside onBack without
			// disturbing the loop.
			Object[] listeners = backListeners.toArray();
			for (int i = 0; i < listeners.length; i++) {
				((BackListener) listeners[i]).onBack();
			}
			// Every back listener has already run. Layers are then asked in collect's order until
			// one returns true.
			for (int i = 0; i < layers.size(); i++) {
				if (((TouchLayer) layers.get(i)).onBack()) break;
			}
		}
		return true;
	}

	@Override
	public final void surfaceCreated(SurfaceHolder holder) {
		// A thread is made only when none exists. surfaceDestroyed releases the thread and sets it
		// to null, so a recreated surface gets a new one.
		if (renderThread == null) {
			renderThread = new RenderThread(this);
			// The time away is not played as one frame.
			renderThread.resumeRendering();
			renderThread.start();
			renderThread.requestFrame();
		}
	}

	@Override
	public final void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	@Override
	public final void surfaceDestroyed(SurfaceHolder holder) {
		// Shuts the thread down with the surface. pause and resume do nothing until surfaceCreated
		// builds a new thread.
		release();
	}
}
