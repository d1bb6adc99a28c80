/*
 * Modal layer that returns true from all three touch handlers, consuming the touches it receives.
 * Entering pauses the owning MenuScene's stage and exiting resumes it. onBack removes the layer
 * through a RemoveSelf action.
 */
package hll.valritia.scene;

import android.view.MotionEvent;

import valritia.yk.action.RemoveSelf;
import valritia.yk.layer.TouchLayer;

final class MenuTouchHandler extends TouchLayer {

	MenuScene scene;
	
	MenuTouchHandler(MenuScene owner) {
		super();
		scene = owner;
	}

	public final boolean onTouchDown(MotionEvent event) {
		return true;
	}

	public final boolean onTouchMove(MotionEvent event) {
		return true;
	}

	public final boolean onTouchUp(MotionEvent event) {
		return true;
	}

	public final void onEnter() {
		touchEnabled = true;
		super.onEnter();
		scene.stage.pause();
	}

	public final boolean onBack() {
		runAction(RemoveSelf.create());
		return true;
	}

	public final void onExit() {
		super.onExit();
		scene.stage.resume();
	}
}
