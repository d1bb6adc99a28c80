package valritia.yk.layer;

import android.view.MotionEvent;

import valritia.yk.Director;
import valritia.yk.display.Node;

/**
 * 接收触摸和返回键的层，大小为窗口大小。TouchDispatcher从最上面的层开始把触摸交给touchEnabled的层。
 */
public class TouchLayer extends Node {
	/**
	 * Only enabled layers get touches and the back key.
	 */
	protected boolean touchEnabled;

	public TouchLayer() {
		setSize(Director.getInstance().getWindowSize());
	}

	public final boolean isTouchEnabled() {
		return touchEnabled;
	}

	/**
	 * Returning true takes the gesture: its moves and its up come to this layer only.
	 */
	public boolean onTouchDown(MotionEvent event) {
		return false;
	}

	public boolean onTouchMove(MotionEvent event) {
		return false;
	}

	/**
	 * Also called for a cancelled gesture.
	 */
	public boolean onTouchUp(MotionEvent event) {
		return false;
	}

	/**
	 * Returning true keeps the back key from the layers below.
	 */
	public boolean onBack() {
		return false;
	}
}
