/*
 * Holds one prerendered frame bitmap and the offset to draw it at.
 */
package valritia.yk.display;

import android.graphics.Bitmap;

final class CachedFrame {
	Bitmap bitmap;
	float offsetX;
	float offsetY;
}
