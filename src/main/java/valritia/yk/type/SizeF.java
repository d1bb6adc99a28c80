/*
 * Mutable float width and height, both zero until set.
 */
package valritia.yk.type;

/**
 * 浮点尺寸
 */
public final class SizeF {
	public float width;
	public float height;
}
