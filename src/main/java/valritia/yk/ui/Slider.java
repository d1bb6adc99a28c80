package valritia.yk.ui;

import android.graphics.Canvas;
import android.view.MotionEvent;

import valritia.yk.type.BitmapRef;
import valritia.yk.type.YKPointF;

/**
 * 滑动确认：把滑块拖到轨道另一端松开才点击，松开后滑块回到起点。
 */
public class Slider extends Button {
	private final BitmapRef thumb;
	/**
	 * The thumb's left edge, from the track's left edge.
	 */
	private float thumbX;
	/**
	 * Where the thumb was held, from its left edge.
	 */
	private float grabX;

	public Slider(BitmapRef track, BitmapRef thumb) {
		super(track, thumb);
		this.thumb = thumb;
	}

	/**
	 * x of a touch from the track's left edge.
	 */
	private float trackX(MotionEvent event) {
		return transformPoint(new YKPointF(event.getX(), event.getY())).x + getOffset().width;
	}

	private float maxThumbX() {
		return Math.max(0.0F, getSizeWidth() - thumb.getSize().width);
	}

	@Override
	public boolean onTouchDown(MotionEvent event) {
		if (!super.onTouchDown(event)) return false;
		grabX = trackX(event) - thumbX;
		return true;
	}

	@Override
	public boolean onTouchMove(MotionEvent event) {
		thumbX = Math.min(Math.max(trackX(event) - grabX, 0.0F), maxThumbX());
		return true;
	}

	/**
	 * 90% of the way or more counts as the end.
	 */
	@Override
	public boolean onTouchUp(MotionEvent event) {
		if (thumbX >= maxThumbX() * 0.9f) performClick();
		thumbX = 0.0F;
		return true;
	}

	/**
	 * The track, then the thumb centred on it vertically.
	 */
	@Override
	protected void draw(Canvas canvas) {
		drawFace(canvas);
		canvas.drawBitmap(thumb.getBitmap(), thumbX, (getSizeHeight() - thumb.getSize().height) / 2.0f, getPaint());
	}
}
