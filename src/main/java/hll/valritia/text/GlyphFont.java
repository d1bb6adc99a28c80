/*
 * Maps characters to glyph sprites and creates GlyphString nodes that lay text out with them. Each
 * character of glyphChars is paired with the bitmap id at the same position, loaded at the
 * Platform scale, so Platform.init must have run first.
 */
package hll.valritia.text;

import java.util.HashMap;

import valritia.core.Platform;
import valritia.yk.BitmapLoader;
import valritia.yk.display.Sprite;
import valritia.yk.type.BitmapRef;

/**
 * <pre>
 *   字体
 * </pre>
 */
public final class GlyphFont {
	private HashMap<Character, Sprite> glyphMap;

	/**
	 * glyphIds needs at least as many entries as glyphChars has characters; a repeated character
	 * keeps the sprite of its last position.
	 */
	public GlyphFont(String glyphChars, short... glyphIds) {
		glyphMap = new HashMap<Character, Sprite>();
		char[] chars = glyphChars.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			BitmapRef ref = BitmapLoader.load(glyphIds[i], Platform.scaleX, Platform.scaleY);
			glyphMap.put(chars[i], new Sprite(ref));
		}
	}

	public final GlyphString createText() {
		return new GlyphString(this, "");
	}

	public final GlyphString createText(Object text) {
		return new GlyphString(this, text);
	}

	/**
	 * Returns null for a character the font was not built with.
	 */
	public final Sprite getGlyph(char ch) {
		return glyphMap.get(ch);
	}
}
