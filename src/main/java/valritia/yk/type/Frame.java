/*
 * Rectangle of a float origin point and an integer size; the copy constructor truncates the other
 * origin to int.
 */
package valritia.yk.type;

/**
 * 矩形区域：原点和尺寸
 */
public final class Frame {
	public final YKPointF origin;
	public final Size size;

	public Frame(int x, int y, int width, int height) {
		origin = new YKPointF(x, y);
		size = new Size(width, height);
	}

	public Frame(Frame other) {
		this((int) other.origin.x, (int) other.origin.y, other.size.width, other.size.height);
	}
}
