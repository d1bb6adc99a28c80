/*
 * Mutable pair of integer width and height with public fields.
 */
package valritia.yk.type;

/**
 * 整数尺寸
 */
public final class Size {
	public int width;
	public int height;

	public Size(int width, int height) {
		this.width = width;
		this.height = height;
	}
}
