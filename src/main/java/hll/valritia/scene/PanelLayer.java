/*
 * Popup layer created by ShowPanelListener; it claims every touch and removes itself on back.
 * onEnter pauses the shared toolbar container and onExit resumes it, so the menu's buttons are
 * paused only while the popup is attached.
 */
package hll.valritia.scene;

import android.view.MotionEvent;

import valritia.yk.action.RemoveSelf;
import valritia.yk.layer.TouchLayer;
import valritia.yk.ui.Container;

final class PanelLayer extends TouchLayer
{
	final ShowPanelListener listener;

	private final Container buttons;
	
	PanelLayer(ShowPanelListener listener, Container buttons) 
	{
		this.listener = listener;
		this.buttons = buttons;
	}

	@Override
	public boolean onTouchDown(MotionEvent evt) {
		return true;
	}

	@Override
	public boolean onTouchMove(MotionEvent evt) {
		return true;
	}

	@Override
	public boolean onTouchUp(MotionEvent evt) {
		return true;
	}
	
	// 触发关闭
	@Override
	public boolean onBack() 
	{
		runAction(RemoveSelf.create());
		return true;
	}
	
	// 激活
	@Override
	public void onEnter() {
		touchEnabled = true;
		super.onEnter();
		buttons.pause();
	}
	
	// 去活
	@Override
	public void onExit() {
		super.onExit();
		// Pairs with pause in onEnter, so closing the popup always restores the toolbar.
		buttons.resume();
	}
}
