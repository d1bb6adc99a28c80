package valritia.yk.ui;

import android.graphics.Canvas;
import android.view.MotionEvent;

import valritia.yk.display.Node;
import valritia.yk.type.BitmapRef;
import valritia.yk.type.YKPointF;

/**
 * 按钮：平时画image，按下时画按下的图片；在按钮上抬起时点击。触摸由所在的Container转交。
 */
public class Button extends Node implements Event {
	protected BitmapRef image;
	private final BitmapRef pressedImage;
	private Listener listener;
	private boolean enabled = true;
	private boolean pressed;

	public Button(BitmapRef normal, BitmapRef pressed) {
		this(normal, pressed, (byte) 0);
	}

	/**
	 * The byte changes nothing.
	 */
	public Button(BitmapRef normal, BitmapRef pressed, byte unused) {
		pressedImage = pressed;
		setImage(normal);
	}

	/**
	 * The size follows the image.
	 */
	public void setImage(BitmapRef image) {
		this.image = image;
		setSize(image.getSize());
		refresh();
	}

	/**
	 * Centres the pivot on the current size.
	 */
	protected void refresh() {
		setPivot(0.5f, 0.5f);
	}

	public final void setListener(Listener listener) {
		this.listener = listener;
	}

	/**
	 * A disabled button lets go and never presses.
	 */
	public final void setEnabled(boolean enabled) {
		this.enabled = enabled;
		if (!enabled) pressed = false;
	}

	public final boolean isEnabled() {
		return enabled;
	}

	public final void performClick() {
		onClick();
	}

	public void onClick() {
		if (listener != null) listener.onClick(this);
	}

	/**
	 * Whether a screen point is on the button; edges count as inside.
	 */
	public final boolean contains(float x, float y) {
		YKPointF point = transformPoint(new YKPointF(x, y));
		point.offset(getOffset().width, getOffset().height);
		return point.x >= 0.0F && point.x <= getSizeWidth() && point.y >= 0.0F && point.y <= getSizeHeight();
	}

	/**
	 * Returning true takes the gesture.
	 */
	public boolean onTouchDown(MotionEvent event) {
		if (!enabled || !isVisible() || !contains(event.getX(), event.getY())) return false;
		pressed = true;
		return true;
	}

	/**
	 * Pressed while the touch is over the button.
	 */
	public boolean onTouchMove(MotionEvent event) {
		pressed = enabled && contains(event.getX(), event.getY());
		return true;
	}

	public boolean onTouchUp(MotionEvent event) {
		boolean click = pressed && contains(event.getX(), event.getY());
		pressed = false;
		if (click) performClick();
		return true;
	}

	@Override
	protected final void onDraw(Canvas canvas) {
		draw(canvas);
	}

	/**
	 * The whole button.
	 */
	protected void draw(Canvas canvas) {
		if (pressed) {
			drawPressed(canvas);
		} else {
			drawFace(canvas);
		}
	}

	protected void drawFace(Canvas canvas) {
		canvas.drawBitmap(image.getBitmap(), 0, 0, getPaint());
	}

	protected void drawPressed(Canvas canvas) {
		canvas.drawBitmap(pressedImage.getBitmap(), 0, 0, getPaint());
	}
}
