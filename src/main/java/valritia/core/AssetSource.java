/*
 * Serves DataSource reads from the assets of the Context's resources, opening each name through
 * the AssetManager.
 */
package valritia.core;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;

/**
 * <pre>
 *   来自Assets文件夹的数据源
 * </pre>
 */
public final class AssetSource implements DataSource {
	public final Context context;

	/**
	 * Constructor
	 */
	public AssetSource(Context context) {
		this.context = context;
	}

	@Override
	public final InputStream open(String name) throws IOException {
		return context.getResources().getAssets().open(name);
	}
}
