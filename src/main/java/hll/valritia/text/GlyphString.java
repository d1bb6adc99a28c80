/*
 * Lays a line of glyph sprites out left to right and draws them as one node. updateOffset turns
 * the text into slots, setting each slot's sprite and offset and the node's size. onDraw then
 * draws the first glyphCount slots with this node's paint.
 */
package hll.valritia.text;

import android.graphics.Canvas;

import valritia.yk.display.Node;

/**
 * <pre>
 *   字符串对象
 * </pre>
 */
public final class GlyphString extends Node {
	private GlyphFont font;
	private Object text;
	private float spacing;
	private GlyphSlot[] glyphs;
	private int glyphCount;

	GlyphString(GlyphFont font, Object text) {
		this.font = font;
		this.text = text;
		spacing = 0;

		// Slots are reused across setText calls, so text may hold at most 20 characters, and every
		// character must be in the font.
		glyphs = new GlyphSlot[20];
		for (int i = 0; i < glyphs.length; i++) {
			glyphs[i] = new GlyphSlot();
		}
		updateOffset();
	}

	/**
	 * 根据文本内容,更新各个字符的偏移量,以及整个对象的尺寸
	 */
	private void updateOffset() {
		// Starting at -spacing puts the first glyph at x 0; e.g. spacing 2 and widths 10 and 12
		// give x 0 and 12 and a total width of 24.
		float os = -spacing;
		float maxHeight = 0;
		char[] chars = text.toString().toCharArray();

		glyphCount = chars.length;

		for (int i = 0; i < chars.length; i++) {
			glyphs[i].shape = font.getGlyph(chars[i]);
			glyphs[i].shape.setPivot(0, 0.5f);
			glyphs[i].position.x = os += spacing;
			os += glyphs[i].shape.getSizeWidth();
			float h = glyphs[i].shape.getSizeHeight();
			if (h > maxHeight) {
				maxHeight = h;
			}
		}
		// Glyph pivots sit at mid-height, so y at half the tallest glyph centres every glyph on
		// one line.
		for (int i = 0; i < glyphCount; i++) {
			glyphs[i].position.y = maxHeight / 2;
		}

		setSize(os, maxHeight);
	}

	public final void setText(Object text) {
		// Layout is redone only when the new value differs both by reference and by equals.
		if (this.text != text && !this.text.equals(text)) {
			this.text = text;
			updateOffset();
		}
	}

	/**
	 * Horizontal alignment: 0 left, 1 centre, 2 right. The vertical pivot is kept; an empty
	 * string has no height to read it from, so the middle is used.
	 */
	public final void setAlign(int align) {
		float h = getSizeHeight();
		setPivot(align * 0.5f, h > 0 ? getOffset().height / h : 0.5f);
	}

	@Override
	public final void setAlpha(int alpha) {
		super.setAlpha(alpha);
	}

	@Override
	protected final void onDraw(Canvas canvas) {
		for (int i = 0; i < glyphCount; i++) {
			GlyphSlot slot = glyphs[i];
			canvas.save();
			canvas.translate(slot.position.x, slot.position.y);
			// Copying the paint on every draw passes this node's current paint settings to each
			// glyph.
			slot.shape.getPaint().set(getPaint());
			slot.shape.drawTree(canvas);
			canvas.restore();
		}
	}
}
