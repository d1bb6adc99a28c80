/*
 * Callback for Counter that receives the row and the new column after each step.
 */
package valritia.yk.display;

public interface FrameListener {
	void onFrameChanged(int row, int col);
}
