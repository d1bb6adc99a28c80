package game.turret;

/**
 * A value kept between 0 and max, such as the life gauge and the special gauge. Every change is
 * reported to the listener as (value, max).
 */
public final class Gauge {

	private float value;
	private float max;
	private ProgressCallback listener;

	/**
	 * Starts full.
	 */
	public final void init(float max) {
		this.max = max;
		this.value = max;
		notifyListener();
	}

	/**
	 * Negative d lowers the value; the result is clamped to 0..max.
	 */
	public final void add(float d) {
		setValue(value + d);
	}

	public final void setValue(float v) {
		value = Math.max(0, Math.min(v, max));
		notifyListener();
	}

	public final float getValue() {
		return value;
	}

	public final float getMax() {
		return max;
	}

	/**
	 * New max, and full again.
	 */
	public final void reset(float max) {
		this.max = max;
		this.value = max;
		notifyListener();
	}

	public final void setListener(ProgressCallback listener) {
		this.listener = listener;
	}

	private void notifyListener() {
		if (listener != null) {
			listener.onProgress(value, max);
		}
	}
}
