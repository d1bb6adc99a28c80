/*
 * Button whose draw override does nothing, so this class paints nothing for its bitmaps; it holds
 * the ShowPanelListener that created it.
 */
package hll.valritia.scene;

import android.graphics.Canvas;

import valritia.yk.type.BitmapRef;
import valritia.yk.ui.Button;

final class PanelButtonA
extends Button
{
    final ShowPanelListener listener;

    PanelButtonA(ShowPanelListener listener, BitmapRef bmp, BitmapRef bmp2) {
		super(bmp, bmp2, (byte) 0);
        this.listener = listener;
	}
    
    @Override
    protected void draw(Canvas canvas) {
	}
}
