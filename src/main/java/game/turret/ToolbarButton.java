/*
 * Draws a button over shared backdrop bitmaps. The face image is centred over the normal backdrop;
 * when pressed, the drawing shifts and uses the hover backdrop instead. Every click plays sound 4
 * before the base click handling.
 */
package game.turret;

import android.graphics.Canvas;
import valritia.core.Platform;
import valritia.yk.BitmapLoader;
import valritia.yk.sound.SoundPlayer;
import valritia.yk.type.BitmapRef;
import valritia.yk.ui.Button;

public final class ToolbarButton extends Button {

	private static BitmapRef normalBitmap;
	private static BitmapRef hoverBitmap;
	static {
		// Loaded once for the class and shared by every button, scaled by the platform scale
		// factors.
		normalBitmap = BitmapLoader.load((short) 9, Platform.scaleX, Platform.scaleY);
		hoverBitmap = BitmapLoader.load((short) 10, Platform.scaleX, Platform.scaleY);
	}
	
	public ToolbarButton(short resId1, short resId2) {
		super(BitmapLoader.load(resId1, Platform.scaleX, Platform.scaleY),
				BitmapLoader.load(resId2, Platform.scaleX, Platform.scaleY));
	}

	@Override
	protected final void drawFace(Canvas canvas) {
		canvas.drawBitmap(normalBitmap.getBitmap(),
				-4.0F * Platform.scaleX, 8.0F * Platform.scaleY, getPaint());
		canvas.save();
		// Centres the face image in the button. For example, a width of 100 with an image 60 wide
		// gives an x offset of 20.
		canvas.translate((getSizeWidth() - image.getBitmap().getWidth()) / 2.0f,
				(getSizeHeight() - image.getBitmap().getHeight()) / 2.0f);
		super.drawFace(canvas);
		canvas.restore();
	}

	@Override
	public final void setImage(BitmapRef drawable) {
		this.image = drawable;
		// The size comes from the backdrop rather than the new image, so every button matches the
		// backdrop and drawFace centres the image within it.
		setSize(normalBitmap.getSize());
		refresh();
	}

	@Override
	public final void onClick() {
		SoundPlayer.getInstance().play((short) 4);
		super.onClick();
	}

	@Override
	protected final void drawPressed(Canvas canvas) {
		// Applied before save, so restore does not undo this shift; the hover backdrop and the
		// face are both drawn offset by it.
		canvas.translate(Platform.scaleWidth(-2.0F), Platform.scaleHeight(8.0F));
		canvas.drawBitmap(hoverBitmap.getBitmap(),
				Platform.scaleWidth(1.0F), Platform.scaleHeight(5.0F), getPaint());
		canvas.save();
		canvas.translate((getSizeWidth() - image.getBitmap().getWidth()) / 2.0F,
				(getSizeHeight() - image.getBitmap().getHeight()) / 2.0F);
		super.drawFace(canvas);
		super.drawPressed(canvas);
		canvas.restore();
	}
}
