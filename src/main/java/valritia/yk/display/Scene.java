/*
 * Root node sized to the Director window with a centered pivot. clipOffset is off, so its own
 * drawing is not shifted by the pivot offset.
 */
package valritia.yk.display;

import valritia.yk.Director;
import valritia.yk.type.Size;

/**
 * 场景节点，大小取自Director的窗口大小。
 */
public class Scene extends Node {

	protected Scene() {
		Size windowSize = Director.getInstance().getWindowSize();
		setClipOffset(false);
		setPivot(0.5f, 0.5f);
		setSize(windowSize.width, windowSize.height);
	}

	public static Scene createAttached(Node firstNode) {
		Scene scene = new Scene();
		scene.addChild(firstNode);
		return scene;
	}
	
	/**
	 * 创建一个空场景
	 */
	public static Scene create() {
		Scene window = new Scene();
		return window;
	}
}
