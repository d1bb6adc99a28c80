package valritia.yk;

import java.util.HashMap;

import valritia.yk.type.BitmapRef;

/**
 * 按编号缓存图片引用
 */
public final class BitmapLoader {
	private static final HashMap refs = new HashMap();

	/**
	 * Scaled image, e.g. by Platform.scaleX and scaleY.
	 */
	public static synchronized BitmapRef load(int id, float scaleX, float scaleY) {
		BitmapRef ref = (BitmapRef) refs.get(id);
		if (ref == null || ref.getScaleX() != scaleX || ref.getScaleY() != scaleY) {
			ref = new BitmapRef(id, scaleX, scaleY);
			refs.put(id, ref);
		}
		return ref;
	}

	/**
	 * Unscaled image, as frame sheets use their atlases.
	 */
	public static BitmapRef load(int id) {
		return load(id, 1, 1);
	}

	/**
	 * The ref last loaded under the id; for an id never loaded, an unloaded ref whose release does
	 * nothing.
	 */
	public static synchronized BitmapRef get(int id) {
		BitmapRef ref = (BitmapRef) refs.get(id);
		return ref != null ? ref : new BitmapRef(id, 1, 1);
	}
}
