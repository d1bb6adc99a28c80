package valritia.yk.layer;

import android.view.MotionEvent;

import valritia.yk.Director;
import valritia.yk.display.Sprite;

/**
 * 三页说明：每次点击翻到下一页，最后一页点击或按返回键时关闭。
 */
public class ButtonGroupLayer extends TouchLayer {
	private final Sprite[] pages;
	private int current;

	/**
	 * The pages are centred on the window; only the first shows.
	 */
	public ButtonGroupLayer(Sprite first, Sprite second, Sprite third) {
		pages = new Sprite[] { first, second, third };
		for (int i = 0; i < pages.length; i++) {
			pages[i].setPosition(getSizeWidth() / 2.0f, getSizeHeight() / 2.0f);
			pages[i].setVisible(i == 0);
			addChild(pages[i]);
		}
		touchEnabled = true;
	}

	@Override
	public boolean onTouchDown(MotionEvent event) {
		return true;
	}

	@Override
	public boolean onTouchMove(MotionEvent event) {
		return true;
	}

	/**
	 * A tap shows the next page; a tap on the last one closes.
	 */
	@Override
	public boolean onTouchUp(MotionEvent event) {
		if (current < pages.length - 1) {
			pages[current].setVisible(false);
			pages[++current].setVisible(true);
		} else {
			onClose();
		}
		return true;
	}

	@Override
	public boolean onBack() {
		onClose();
		return true;
	}

	/**
	 * Back to the scene below.
	 */
	public void onClose() {
		Director.getInstance().popScene();
	}
}
