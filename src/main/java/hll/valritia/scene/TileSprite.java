/*
 * Sprite for one page entry. Its bitmap id is picked once from the PageInfo type during
 * construction, and the PageInfo stays in the public info field for listeners to read and unlock.
 * setPosition wraps large horizontal positions.
 */
package hll.valritia.scene;

import game.turret.PageInfo;
import valritia.core.Platform;
import valritia.yk.BitmapLoader;
import valritia.yk.display.Sprite;

final class TileSprite extends Sprite
{
	public PageInfo info;

	private TileSprite(PageInfo state)
	{
		super(BitmapLoader.load(spriteIndexFor(state), Platform.scaleX, Platform.scaleY));
		info = state;
	}

	/**
	 * The byte argument is ignored; it only gives this package-visible constructor a signature
	 * that differs from the private one.
	 */
	TileSprite(PageInfo state, byte unused)
	{
		this(state);
	}

	// Picks the tile image for the page state.
	private static int spriteIndexFor(PageInfo state)
	{
		int index;
		switch (state.getType())
		{
			// Any type other than 2 to 5, such as 0 or 1, falls back to bitmap 54.
			default:
				index = 54;
				break;
			case 2:
				index = 47;
				break;
			case 3:
				index = 45;
				break;
			case 4:
				index = 51;
				break;
			case 5:
				index = 50;
				break;
		}

		return index;
	}

	// Positions past six units are shifted back by eight units.
	@Override
	public final void setPosition(float x, float y)
	{
		// With h = halfLongSide, x = 7h becomes -h; x = 6h is exactly at the limit and is kept.
		super.setPosition(x > Platform.halfLongSide * 6 ? x - Platform.halfLongSide * 8 : x, y);
	}
}
