/*
 * Title screen touch layer. The constructor builds a background with a hidden back button, two
 * characters placed off screen, and a particle spinner, then starts the music. onEnter slides the
 * characters in, moves the spinner in before circling it forever, and preloads sounds. A touch
 * that is down or moving over the back button shows its pressed image. Releasing the touch while
 * that image is shown fades to a new scene holding a MenuScene. onExit frees the particle sheet
 * and bitmaps.
 */
package hll.valritia.scene;

import android.view.MotionEvent;

import valritia.core.Platform;
import valritia.yk.BitmapLoader;
import valritia.yk.Director;
import valritia.yk.action.Scheduler;
import valritia.yk.action.Repeat;
import valritia.yk.action.interval.CircleMove;
import valritia.yk.action.interval.Delay;
import valritia.yk.action.interval.FadeIn;
import valritia.yk.action.interval.MoveBy;
import valritia.yk.action.interval.Sequence;
import valritia.yk.sound.SoundPlayer;
import valritia.yk.action.interval.EaseOut;
import valritia.yk.layer.TouchLayer;
import valritia.yk.music.MusicManager;
import valritia.yk.music.Track;
import valritia.yk.display.Counter;
import valritia.yk.display.FrameSheet;
import valritia.yk.display.Scale;
import valritia.yk.display.Scene;
import valritia.yk.display.Sprite;
import valritia.yk.transition.FadeTransition;
import valritia.yk.type.SizeF;
import valritia.yk.type.YKPointF;

public final class MainScene extends TouchLayer {

	Sprite leftCharacter;
	
	Counter spinner;

	Sprite backButton;
	
	Sprite rightCharacter;
	
	FrameSheet particles;

	/**
	 * Maps the point into the button's local space and shifts it by the button's offset. Both
	 * edges count as inside, so with width 100 a local x of 100 still passes.
	 */
	private boolean containsPoint(YKPointF point) {
	    point = backButton.transformPoint(point);
	    SizeF sizeF = backButton.getOffset();
	    point.offset(sizeF.width, sizeF.height);
	    return !(point.x < 0.0F) && !(point.x > (float)backButton.getSizeWidth()) && !(point.y < 0.0F) && !(point.y > (float)backButton.getSizeHeight());
	}

	public MainScene() {
	    Sprite background = new Sprite(BitmapLoader.load(58, Platform.scaleX, Platform.scaleY));
	    background.setPosition(getSizeWidth() / 2.0F, getSizeHeight() / 2.0F);
	    addChild(background);

	    backButton = new Sprite(BitmapLoader.load(57, Platform.scaleX, Platform.scaleY));
	    backButton.setPosition(Platform.scaleWidth(216.0F), Platform.scaleHeight(159.0F));
	    background.addChild(backButton);
	    // Starts hidden. Visibility is the pressed state that onTouchUp checks.
	    backButton.setVisible(false);
	    touchEnabled = true;
	    
	    leftCharacter = new Sprite(BitmapLoader.load(59, Platform.scaleX, Platform.scaleY));
	    // Starts one longSide left of its resting x; the +longSide MoveBy in onEnter brings it
	    // back to scaleWidth(74).
	    leftCharacter.setPosition(Platform.scaleWidth(74.0F) - Platform.longSide, Platform.scaleHeight(-119.0F));
	    background.addChild(leftCharacter, 1.0F);
	    
	    rightCharacter = new Sprite(BitmapLoader.load(56, Platform.scaleX, Platform.scaleY));
	    // Mirror of the left character: it starts one longSide right, and onEnter moves it by
	    // -longSide.
	    rightCharacter.setPosition(Platform.scaleWidth(256.0F) + Platform.longSide, Platform.scaleHeight(-17.0F));
	    background.addChild(rightCharacter, 1.0F);
	    
	    // The sheet is recycled in onExit, so the spinner built on it must not outlive this scene.
	    particles = FrameSheet.load((short)4, Platform.openPngB(4));
	    particles.prerender(Platform.scaleX, Platform.scaleY);
	    spinner = new Counter(particles);
	    spinner.runAction(new Scale(0, -1));
	    // Starts far left; onEnter moves it 370 scaled units right before the circling begins.
	    spinner.setPosition(Platform.scaleWidth(-674.0F), Platform.scaleHeight(91.0F));
	    background.addChild(spinner);

	    touchEnabled = true;
	    Track track = MusicManager.getInstance().load("kj", Platform.context, 3);
	    // The listener stops and releases the track when it finishes, so the scene keeps no
	    // reference to it.
	    track.setOnCompletionListener(new ActionCompleteListener(this));
	    track.start();
	}

	@Override
	public void onEnter() {
		super.onEnter();
		leftCharacter.runAction(Sequence.create(Delay.create(0.3F), EaseOut.create(MoveBy.create(1.0F, Platform.longSide, 0.0F), 4.0F)));
		rightCharacter.runAction(Sequence.create(Delay.create(0.4F), EaseOut.create(MoveBy.create(1.0F, -Platform.longSide, 0.0F), 4.0F)));
		CircleMove circle = new CircleMove(2.0F, Platform.scaleX * 5.0F, 0.0F, 360.0F);
		// Because both actions are in one Sequence, the endless circle begins only after the eased
		// move ends.
		spinner.runAction(Sequence.create(EaseOut.create(MoveBy.create(1.0F, Platform.scaleWidth(370.0F), 0.0F), 2.0F), Repeat.forever(circle)));
		SoundPlayer soundManager = SoundPlayer.getInstance();
		// Loads the sound ids played later, including 4, the click sound used on touch up here and
		// by the menu listeners.
		soundManager.load((short)4);
		soundManager.load((short)13);
		soundManager.load((short)15);
		soundManager.load((short)17);
		soundManager.load((short)16);
		soundManager.load((short)6);
		soundManager.load((short)18);
		soundManager.load((short)7);
		soundManager.load((short)11);
		soundManager.load((short)8);
		soundManager.load((short)9);
		soundManager.load((short)14);
		soundManager.load((short)10);
		soundManager.load((short)12);
		soundManager.load((short)5);
	}

	@Override
	public boolean onTouchUp(MotionEvent event) {
		// Visibility acts as the pressed state, so this fires only if the last down or move ended
		// inside the button. It is cleared first so that a later release does not trigger the
		// transition again.
		if (backButton.isVisible()) {
			backButton.setVisible(false);
			SoundPlayer.getInstance().play((short)4);
			Scene scene = Scene.create();
			scene.addChild(new MenuScene());
			Director.getInstance().replaceScene(FadeTransition.create(1.0F, scene, 0xFF000000));
		}
		// Always false, whether or not the transition started.
		return false;
	}

	@Override
	public void onExit() {
		super.onExit();
		particles.recycle();
		// Releases bitmaps 55 through 62, a range that covers the ids 56 to 59 loaded in the
		// constructor.
		for (int i = 55; i <= 62; i++) {
			BitmapLoader.get(i).release();
		}
	}
	
	/**
	 * Returns whether the touch began inside the back button area, showing the pressed overlay
	 * if so.
	 */
	public final boolean onTouchDown(MotionEvent event) {
		return onTouchMove(event);
	}

	// Shows the pressed overlay, fading it in, while the touch is over it.
	public final boolean onTouchMove(MotionEvent event) {
		boolean inside = containsPoint(new YKPointF(event.getX(), event.getY()));
		// Acts only when the state changes, so moving within the button does not restart the fade.
		// Resetting alpha to 0 and stopping earlier actions makes each fade begin from
		// transparent.
		if (inside != backButton.isVisible()) {
			backButton.setVisible(inside);
			if (inside) {
				backButton.setAlpha(0);
				Scheduler.getInstance().stopAllActions(backButton);
				backButton.runAction(FadeIn.create(0.2F));
			}
		}
		return inside;
	}
}
