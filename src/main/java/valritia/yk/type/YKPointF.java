/*
 * Mutable float point; set replaces both coordinates and offset moves them by a delta, in place.
 */
package valritia.yk.type;

/**
 * 浮点坐标
 */
public final class YKPointF {
	public float x;
	public float y;

	public YKPointF() {
	}

	public YKPointF(float x, float y) {
		this.x = x;
		this.y = y;
	}

	public final void set(float x, float y) {
		this.x = x;
		this.y = y;
	}

	public final void offset(float dx, float dy) {
		x += dx;
		y += dy;
	}
}
