package valritia.yk.ui;

import android.view.MotionEvent;

import valritia.yk.display.Node;
import valritia.yk.layer.TouchLayer;

/**
 * 按钮容器：把触摸交给子按钮，后加入的先得到。
 */
public class Container extends TouchLayer {
	/**
	 * The button that took the current gesture.
	 */
	private Button owner;

	public Container() {
		touchEnabled = true;
	}

	@Override
	public boolean onTouchDown(MotionEvent event) {
		owner = null;
		Object[] nodes = children.toArray();
		for (int i = nodes.length - 1; i >= 0; i--) {
			if (nodes[i] instanceof Button && ((Button) nodes[i]).onTouchDown(event)) {
				owner = (Button) nodes[i];
				return true;
			}
		}
		return false;
	}

	@Override
	public boolean onTouchMove(MotionEvent event) {
		return owner != null && owner.onTouchMove(event);
	}

	@Override
	public boolean onTouchUp(MotionEvent event) {
		Button button = owner;
		owner = null;
		return button != null && button.onTouchUp(event);
	}

	/**
	 * Also stops touches to the buttons until resume.
	 */
	@Override
	public void pause() {
		touchEnabled = false;
		super.pause();
	}

	@Override
	public void resume() {
		touchEnabled = true;
		super.resume();
	}

	/**
	 * Stacks the children top to bottom, centred on 0,0, spacing apart. Example: two children 40
	 * high with spacing 10 are placed at y -25 and 25.
	 */
	public final void alignVertically(float spacing) {
		Object[] nodes = children.toArray();
		float height = 0;
		for (int i = 0; i < nodes.length; i++) {
			height += ((Node) nodes[i]).getSizeHeight();
		}
		if (nodes.length > 1) height += spacing * (nodes.length - 1);
		float top = -height / 2.0f;
		for (int i = 0; i < nodes.length; i++) {
			Node child = (Node) nodes[i];
			child.setPosition(0, top + child.getOffset().height);
			top += child.getSizeHeight() + spacing;
		}
	}
}
