package valritia.yk.input;

import android.view.MotionEvent;

import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Vector;

import valritia.yk.display.Node;
import valritia.yk.layer.TouchLayer;

/**
 * 触摸分发：按下时从最上面的层开始询问，接受的层得到这次触摸的移动和抬起。
 */
public final class TouchDispatcher {
	private static TouchDispatcher instance;

	/**
	 * Same order as Node.drawTree's stable sort: only a smaller z comes first.
	 */
	private static final Comparator BY_Z = new Comparator() {
		public int compare(Object a, Object b) {
			float za = ((Node) a).getZOrder();
			float zb = ((Node) b).getZOrder();
			return za < zb ? -1 : zb < za ? 1 : 0;
		}
	};

	private boolean enabled = true;
	/**
	 * The layer that took the current gesture.
	 */
	private TouchLayer owner;

	public static synchronized TouchDispatcher getInstance() {
		if (instance == null) {
			instance = new TouchDispatcher();
		}
		return instance;
	}

	/**
	 * While disabled, touches are dropped.
	 */
	public final void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	public final boolean isEnabled() {
		return enabled;
	}

	/**
	 * Visible, touch-enabled layers of the tree, the one drawn last first.
	 */
	public final Vector collect(Node root) {
		Vector layers = new Vector();
		collect(root, layers);
		// Collected in draw order.
		Collections.reverse(layers);
		return layers;
	}

	/**
	 * Walks the tree as drawTree draws it: children with z below 0, the node, then the rest.
	 */
	private void collect(Node node, Vector layers) {
		if (!node.isVisible()) return;
		Object[] children = node.getChildren().toArray();
		Arrays.sort(children, BY_Z);
		int i = 0;
		for (; i < children.length && ((Node) children[i]).getZOrder() < 0.0F; i++) {
			collect((Node) children[i], layers);
		}
		if (node instanceof TouchLayer && ((TouchLayer) node).isTouchEnabled()) layers.add(node);
		for (; i < children.length; i++) {
			collect((Node) children[i], layers);
		}
	}

	/**
	 * Down goes to the layers from the top until one takes it; move and up go to that layer only.
	 */
	public final void dispatch(Node root, MotionEvent event) {
		if (!enabled) return;
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			owner = null;
			Vector layers = collect(root);
			for (int i = 0; i < layers.size(); i++) {
				TouchLayer layer = (TouchLayer) layers.get(i);
				if (layer.onTouchDown(event)) {
					owner = layer;
					break;
				}
			}
			break;
		case MotionEvent.ACTION_MOVE:
			if (owner != null) owner.onTouchMove(event);
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			TouchLayer layer = owner;
			// The gesture ends before the layer reacts.
			owner = null;
			if (layer != null) layer.onTouchUp(event);
			break;
		default:
			break;
		}
	}
}
