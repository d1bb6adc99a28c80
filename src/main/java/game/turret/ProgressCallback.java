package game.turret;

/**
 * Told of every change of a Gauge, with its value and max.
 */
public interface ProgressCallback {
	void onProgress(float curr, float max);
}
