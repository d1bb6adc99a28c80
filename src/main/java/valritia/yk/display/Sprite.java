/*
 * Node that draws a region of one bitmap, at first the whole bitmap, sized to that bitmap and with
 * a centered pivot.
 */
package valritia.yk.display;

import android.graphics.Canvas;

import valritia.yk.type.BitmapRef;
import valritia.yk.type.Frame;
import valritia.yk.type.Size;

public class Sprite extends Node {
	protected BitmapRef bitmapRef;
	protected Frame bounds;
	
	public Sprite(BitmapRef bmpR) {
		bitmapRef = bmpR;
		Size size = bmpR.getSize();
		bounds = new Frame(0, 0, size.width, size.height);
		this.setSize(bounds.size.width, bounds.size.height);
		this.setPivot(0.5f, 0.5f);
	}
	
	public final Frame updateOffset() {
		return bounds;
	}
	
	@Override
	protected final void onDraw(Canvas canvas) {
		canvas.save();
		// Clip to the region's size and shift by its origin so that only the region shows,
		// starting at 0,0.
		canvas.clipRect(0, 0, bounds.size.width, bounds.size.height);
		canvas.translate(-bounds.origin.x, -bounds.origin.y);
		canvas.drawBitmap(bitmapRef.getBitmap(), 0, 0, this.getPaint());
		canvas.restore();
	}
}
