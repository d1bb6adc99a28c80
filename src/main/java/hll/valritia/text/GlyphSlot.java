/*
 * Holds one laid-out glyph of a GlyphString: the sprite node to draw and its offset from the
 * string's origin.
 */
package hll.valritia.text;

import valritia.yk.display.Node;
import valritia.yk.type.YKPointF;

/**
 * <pre>
 *   文字对象图元插槽
 * </pre>
 */
final class GlyphSlot {
	Node shape;
	YKPointF position = new YKPointF();

	/**
	 * Constructor
	 */
	public GlyphSlot() {
	}
}
