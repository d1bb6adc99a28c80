package valritia.yk.layer;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;

/**
 * 纯色层：在子节点后面画满窗口的颜色；模态时吞掉所有触摸。
 */
public class Layer extends TouchLayer {
	private final int argb;
	private final Paint fill = new Paint();
	private boolean modal;

	public Layer(int argb) {
		this.argb = argb;
	}

	/**
	 * A modal layer takes touches and keeps them from the layers below.
	 */
	public final void setModal(boolean modal) {
		this.modal = modal;
		if (modal) touchEnabled = true;
	}

	@Override
	public boolean onTouchDown(MotionEvent event) {
		return modal;
	}

	@Override
	public boolean onTouchMove(MotionEvent event) {
		return modal;
	}

	@Override
	public boolean onTouchUp(MotionEvent event) {
		return modal;
	}

	/**
	 * The colour's own alpha is scaled by the node's alpha, so a fade-in ends at the colour.
	 */
	@Override
	protected final void onDraw(Canvas canvas) {
		fill.setColor(argb);
		fill.setAlpha(Color.alpha(argb) * alpha / 0xff);
		canvas.drawRect(0, 0, getSizeWidth(), getSizeHeight(), fill);
	}
}
