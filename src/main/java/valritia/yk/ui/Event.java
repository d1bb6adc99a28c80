/*
 * Implemented by Button; lets a click handler find or add child nodes by id.
 */
package valritia.yk.ui;

import valritia.yk.display.Node;

/**
 * 点击事件的来源，即被点击的按钮。
 */
public interface Event {
	Node findChild(int id);

	Node addChild(Node child, float z, int id);
}
