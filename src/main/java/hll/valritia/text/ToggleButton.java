/*
 * Draws an on/off switch: a track bitmap, the button's image centred over it, and a status icon
 * shown only while sound is off. A click flips the state through setSoundEnabled and isSoundOn. A
 * subclass can override these to drive another player, as SoundToggle does for music. Drawing
 * reads isSoundOn on every frame, so the icon follows the player's state rather than the
 * soundEnabled field.
 */
package hll.valritia.text;

import android.graphics.Canvas;

import valritia.core.Platform;
import valritia.yk.BitmapLoader;
import valritia.yk.sound.SoundPlayer;
import valritia.yk.type.BitmapRef;
import valritia.yk.ui.Button;

/**
 * 扳机:开关
 */
public class ToggleButton extends Button {

	/**
	 * Shared by every instance and loaded once when the class initialises, so Platform's scale
	 * must already be set by then.
	 */
	private static BitmapRef trackIcon;
	private static BitmapRef thumbIcon;
	private static BitmapRef statusIcon;
	static {
		trackIcon = BitmapLoader.load(16, Platform.scaleX, Platform.scaleY);
		thumbIcon = BitmapLoader.load(17, Platform.scaleX, Platform.scaleY);
		statusIcon = BitmapLoader.load(4, Platform.scaleX, Platform.scaleY);
	}
	protected boolean soundEnabled;

	/**
	 * Constructor
	 */
	public ToggleButton(BitmapRef trackIcon, BitmapRef thumbIcon) {
		// The constructor's bitmaps go to Button; the drawing code below uses the static icons of
		// the same names.
		super(trackIcon, thumbIcon, (byte) 0);

		soundEnabled = SoundPlayer.getInstance().isEnabled();
	}

	/**
	 * 关闭时绘制状态图标
	 */
	private void drawStatusIcon(Canvas canvas) {
		if (!isSoundOn()) {
			canvas.drawBitmap(statusIcon.getBitmap(), Platform.scaleWidth(32), Platform.scaleHeight(27),
					getPaint());
		}
	}

	@Override
	protected final void drawFace(Canvas canvas) {
		canvas.drawBitmap(trackIcon.getBitmap(), -4 * Platform.scaleX, 8 * Platform.scaleY, getPaint());
		canvas.save();
		// Shifts the origin so Button draws its face centred in the control; e.g. a width of 100
		// and an image width of 60 give a shift of 20.
		canvas.translate((getSizeWidth() - image.getBitmap().getWidth()) / 2, (getSizeHeight() - image
				.getBitmap().getHeight()) / 2);
		super.drawFace(canvas);
		canvas.restore();
		drawStatusIcon(canvas);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see valritia.yk.ui.Button#setImage(valritia.yk.type.BitmapRef)
	 */
	@Override
	public final void setImage(BitmapRef image) {
		this.image = image;
		// The control's size follows the static track icon, not the new image.
		setSize(trackIcon.getSize());
		refresh();
	}

	public void setSoundEnabled(boolean soundEnabled) {
		this.soundEnabled = soundEnabled;
		SoundPlayer.getInstance().setEnabled(soundEnabled);
	}

	@Override
	public final void onClick() {
		super.onClick();
		// The current state is read from the player, not from the soundEnabled field, before it is
		// inverted.
		setSoundEnabled(!isSoundOn());
		SoundPlayer.getInstance().play((short) 4);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see valritia.yk.ui.Button#drawPressed(android.graphics.Canvas)
	 */
	@Override
	protected final void drawPressed(Canvas canvas) {
		// This shift is made before save, so the restore below does not undo it, and the status
		// icon drawn afterwards moves with it.
		canvas.translate(Platform.scaleWidth(-2), Platform.scaleHeight(8));
		canvas.drawBitmap(thumbIcon.getBitmap(), Platform.scaleWidth(1), Platform.scaleHeight(5),
				getPaint());
		canvas.save();
		canvas.translate((getSizeWidth() - image.getBitmap().getWidth()) / 2, (getSizeHeight() - image
				.getBitmap().getHeight()) / 2);
		super.drawFace(canvas);
		super.drawPressed(canvas);
		canvas.restore();
		drawStatusIcon(canvas);
	}

	public boolean isSoundOn() {
		return SoundPlayer.getInstance().isEnabled();
	}
}
