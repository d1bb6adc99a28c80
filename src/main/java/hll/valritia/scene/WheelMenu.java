/*
 * Shows a horizontally scrollable strip of achievement entries over a background. The entries are
 * sorted by EntryComparator and laid out two per column. Unlocked entries show their own bitmap
 * with overlay 67, and locked ones show bitmap 79 with overlay 78. Dragging shifts wheelRoot
 * sideways, clamped to between -scrollLimit and 0. Back pops the scene, and onExit releases loader
 * bitmaps 63 to 80.
 */
package hll.valritia.scene;

import android.view.MotionEvent;

import java.util.Arrays;

import valritia.core.Platform;
import valritia.yk.BitmapLoader;
import valritia.yk.Director;
import valritia.yk.display.Node;
import valritia.yk.display.Sprite;
import valritia.yk.layer.TouchLayer;
import valritia.yk.type.BitmapRef;
import valritia.yk.type.YKPointF;
import valritia.yk.ui.Button;
import valritia.yk.ui.Container;

public final class WheelMenu extends TouchLayer {
	/**
	 * The farthest wheelRoot may slide left, never below 0.
	 */
	float scrollLimit;
	Node wheelRoot;
	float startAngle;
	/**
	 * Set by onTouchDown and cleared by onTouchUp; move and up events are ignored while it is
	 * false.
	 */
	boolean dragging;
	/**
	 * The last touch point, moved forward on every move so each step adds only the new motion.
	 */
	YKPointF touchStart;

	public WheelMenu(Achievement[] achievements) {
		this.touchEnabled = true;
		this.wheelRoot = new Node();
		this.wheelRoot.setPosition(0.0f, 0.5f);
		// wheelRoot sits at half height, so entry y values of -60 and 120 are offsets from the
		// vertical center.
		this.wheelRoot.setPosition(0.0f, ((float) getSizeHeight()) / 2.0f);
		this.startAngle = Platform.halfLongSide;
		Sprite wall = new Sprite(BitmapLoader.load(69, Platform.scaleX, Platform.scaleY));
		wall.setPosition(Platform.halfLongSide, Platform.halfShortSide);
		addChild(wall);
		addChild(this.wheelRoot);
		float entrySpacing = Platform.scaleWidth(270.0f);
		// Arrays.sort reorders the caller's array in place.
		Arrays.sort(achievements, new EntryComparator(this));
		// Starting one spacing back puts the first column at scaleWidth(150). With unscaled
		// spacing of 270, columns fall at 150, 420 and 690.
		float currentX = -entrySpacing + Platform.scaleWidth(150.0f);
		int index = 0;
		// entries are laid out in columns of two, left to right
		while (index < achievements.length) {
			currentX += entrySpacing;
			int j = 0;
			while (j < 2 && index < achievements.length) {
				Sprite sprite;
				int i = index + 1;
				Achievement entry = achievements[index];
				// j is 0 or 1, so even j takes the upper row and odd j the lower.
				float y = j % 2 == 0 ? Platform.scaleHeight(-60.0f) : Platform.scaleHeight(120.0f);
				if (entry.isUnlocked()) {
					// The entry's own code picks its bitmap, and overlay 67 is added as its child.
					Sprite entryWall = new Sprite(BitmapLoader.load(entry.getCode(), Platform.scaleX, Platform.scaleY));
					entryWall.setPosition(currentX, y);
					sprite = new Sprite(BitmapLoader.load(67, Platform.scaleX, Platform.scaleY));
					entryWall.addChild(sprite);
					sprite.setPosition(Platform.scaleWidth(122.0f), Platform.scaleWidth(70.0f));
					this.wheelRoot.addChild(entryWall);
				} else {
					// Locked entries use bitmap 79 with overlay 78 as a child.
					sprite = new Sprite(BitmapLoader.load(79, Platform.scaleX, Platform.scaleY));
					sprite.setPosition(currentX, y);
					Sprite lockOverlay = new Sprite(BitmapLoader.load(78, Platform.scaleX, Platform.scaleY));
					lockOverlay.setPosition(Platform.scaleWidth(122.0f), Platform.scaleWidth(70.0f));
					sprite.addChild(lockOverlay);
					this.wheelRoot.addChild(sprite);
				}
				j++;
				index = i;
			}
		}
		// The width ends at currentX, the x of the last column.
		this.wheelRoot.setSize(currentX, (float) getSizeHeight());
		this.startAngle = 0.0f;
		// The last column is at currentX, so this is how far the strip can slide left. Example:
		// 690 - 854 + 150 = -14 (unscaled), kept at 0: no scroll room.
		this.scrollLimit = Math.max(0.0f, ((currentX - Platform.longSide) + Platform.scaleWidth(150.0f)));
		BitmapRef ref = BitmapLoader.load(77, Platform.scaleX, Platform.scaleY);
		Button closeBtn = new Button(ref, ref, (byte) 0);
		closeBtn.setListener(new ActionListener(this));
		closeBtn.setPosition(Platform.scaleWidth(427.0f), Platform.scaleHeight(-240.0f));
		closeBtn.setPivot(1.0f, 0.0f);
		Container closeBtnContainer = new Container();
		closeBtnContainer.addChild(closeBtn);
		// The container sits at the layer's center, so the button's (427, -240) is measured from
		// there.
		closeBtnContainer.setPosition(((float) getSizeWidth()) / 2.0f, ((float) getSizeHeight()) / 2.0f);
		addChild(closeBtnContainer);
	}

	public final boolean onTouchDown(MotionEvent motionEvent) {
		// A down event during a drag keeps the current start point.
		if (!this.dragging) {
			this.dragging = true;
			this.touchStart = new YKPointF(motionEvent.getX(), motionEvent.getY());
		}
		return true;
	}

	public final boolean onTouchMove(MotionEvent motionEvent) {
		if (!this.dragging) {
			return false;
		}
		YKPointF curPoint = new YKPointF(motionEvent.getX(), motionEvent.getY());
		// dx is the new x: current x plus the finger's motion since the last event. With x at -100
		// and a move of -30, dx is -130; if scrollLimit is 120, it is clamped to -120.
		float dx = (curPoint.x - this.touchStart.x) + this.wheelRoot.getX();
		// keep the scroll offset between -scrollLimit and 0
		if (dx > 0.0f) {
			dx = 0.0f;
		} else if (dx < (-this.scrollLimit)) {
			dx = -this.scrollLimit;
		}
		// The int cast drops the fraction toward zero.
		this.wheelRoot.setPosition((int) dx, this.wheelRoot.getY());
		this.touchStart = curPoint;
		return true;
	}

	public final void onEnter() {
		super.onEnter();
	}

	/**
	 * Back always pops this scene and reports the event as handled.
	 */
	public final boolean onBack() {
		Director.getInstance().popScene();
		return true;
	}

	public final boolean onTouchUp(MotionEvent motionEvent) {
		// Only a drag that began with onTouchDown here is ended and passed to the superclass.
		if (!this.dragging) {
			return false;
		}
		this.dragging = false;
		return super.onTouchUp(motionEvent);
	}

	public final void onExit() {
		super.onExit();
		// Ids 63 to 80 inclusive cover bitmaps 67, 69, 77, 78 and 79 loaded in the constructor.
		// Entry bitmaps from getCode are released only if their code falls in that range.
		for (int i = 63; i <= 80; i++) {
			BitmapLoader.get(i).release();
		}
	}
}
