/*
 * Base surface view for a game: constructing it initialises Platform with its context, and
 * subclasses supply the per-frame update and drawing that RenderThread calls.
 */
package valritia.core;

import android.content.Context;
import android.graphics.Canvas;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

/**
 * <pre>
 *   游戏渲染主控件
 * </pre>
 */
public abstract class GameView extends SurfaceView implements SurfaceHolder.Callback {

	public GameView(Context context) {
		super(context);
		Platform.init(context);
	}

	/**
	 * @param elapsed
	 *            距上一帧经过的毫秒数
	 */
	protected abstract void onUpdate(long elapsed);

	/**
	 * 绘制一帧画面
	 */
	protected abstract void drawFrame(Canvas canvas);
}
