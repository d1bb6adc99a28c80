/*
 * Button-group layer built from sprites of bitmaps 0, 1 and 2; onExit loads those same three ids
 * again and releases them.
 */
package hll.valritia.scene;

import valritia.core.Platform;
import valritia.yk.BitmapLoader;
import valritia.yk.layer.ButtonGroupLayer;
import valritia.yk.display.Sprite;
import valritia.yk.type.BitmapRef;

public class ThreeButtonPanel
extends ButtonGroupLayer
{
	public ThreeButtonPanel() {
		super(
			createSprite((short) 0), 
			createSprite((short) 1), 
			createSprite((short) 2));
	}
	
	private static Sprite createSprite(short id) {
		return new Sprite(createType(id));
	}
	
	private static BitmapRef createType(final short id) {
		return 
			BitmapLoader.load(id, Platform.scaleX, Platform.scaleY);
	}

	@Override
	public void onExit() {
		// super.onExit runs first, and only then are the bitmaps that the sprites use released.
		super.onExit();
		
		// 释放
		createType((short) 0).release();
		createType((short) 1).release();
		createType((short) 2).release();
	}
	
	
}
