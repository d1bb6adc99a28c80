/*
 * Action that plays a Counter. start resets the counter, tick turns elapsed interval into advance
 * calls, and isDone and markFinished read and set the counter's finished flag.
 */
package valritia.yk.display;

/**
 * 逐帧动画，用于逐图渲染的动画
 */
public class Scale extends valritia.yk.action.Action {
	private int frameRow;
	private int frameCol;

	private float accumulator;

	public Scale(int row,int col) {
		this.frameRow = row;
		this.frameCol = col;
	}

	@Override
	public final void tick(float interval) {
		accumulator += interval;
		// One advance per 0.1 of accumulated interval. For example, 0.25 gives two steps and keeps
		// 0.05.
		while (accumulator >= 0.1) {
			((Counter) target).advance();
			accumulator -= 0.1f;
		}
	}
	
	@Override
	public final void start(Node client) {
		super.start(client);
		((Counter) client).reset(frameRow, frameCol);
		accumulator = 0;
	}

	@Override
	public final void onTickWrap(float interval) {

	}

	@Override
	public final boolean isDone() {
		return ((Counter) target).finished;
	}

	@Override
	public final void markFinished() {
		((Counter) target).finished = true;
	}

	@Override
	public final valritia.yk.action.Action copy() {
		return new Scale(this.frameRow,this.frameCol);
	}

}
