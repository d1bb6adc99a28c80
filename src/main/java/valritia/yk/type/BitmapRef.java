/*
 * Decodes image id through Platform.openPngA on first use, resizes it by the two factors and
 * caches it; getSize caches the resulting pixel size once, and release does not clear it.
 */
package valritia.yk.type;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;

import valritia.core.Platform;

/**
 * 图片data/a&lt;id&gt;的引用，按缩放比例在首次使用时载入；release之后再次使用会重新载入。
 */
public final class BitmapRef {
	private final int id;
	private final float scaleX;
	private final float scaleY;
	private Bitmap bitmap;
	private Size size;

	public BitmapRef(int id, float scaleX, float scaleY) {
		this.id = id;
		this.scaleX = scaleX;
		this.scaleY = scaleY;
	}

	public final synchronized Bitmap getBitmap() {
		if (bitmap == null) {
			try {
				Bitmap source = BitmapFactory.decodeStream(Platform.openPngA(id));
				// Rounds and keeps at least one pixel: a 100-wide source gives 33 at scale 0.333
				// and 1 at 0.001.
				int width = Math.max(1, Math.round(source.getWidth() * scaleX));
				int height = Math.max(1, Math.round(source.getHeight() * scaleY));
				// When the rounded size equals the source's, the decoded bitmap is used without a
				// scaled copy.
				bitmap = width == source.getWidth() && height == source.getHeight() ? source
						: Bitmap.createScaledBitmap(source, width, height, true);
			} catch (IOException e) {
				throw new IllegalStateException("image " + id + " can't be read", e);
			}
		}
		return bitmap;
	}

	public final float getScaleX() {
		return scaleX;
	}

	public final float getScaleY() {
		return scaleY;
	}

	public final Size getSize() {
		if (size == null) {
			Bitmap b = getBitmap();
			size = new Size(b.getWidth(), b.getHeight());
		}
		return size;
	}

	/**
	 * Frees the pixels. A ref that was never drawn has nothing to free.
	 */
	public final synchronized void release() {
		if (bitmap != null) {
			bitmap.recycle();
			bitmap = null;
		}
	}
}
