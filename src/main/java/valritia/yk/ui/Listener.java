/*
 * Called from Button.onClick with the clicked button as the event.
 */
package valritia.yk.ui;

/**
 * 按钮点击监听
 */
public interface Listener {
	void onClick(Event event);
}
