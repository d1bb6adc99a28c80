/*
 * Provides data files from a local cache directory, fetching a missing file over HTTP from baseUrl
 * when a network is connected. open goes through getCachedFile, which downloads only when the file
 * does not exist and then opens the file as it stands. cacheDir and baseUrl must be set before
 * use.
 */
package valritia.core;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * <pre>
 *   使用HTTP下载文件并缓存到本地目录
 * </pre>
 */
public final class DownloadSource implements DataSource {
	public File cacheDir;
	public URL baseUrl;

	private void downloadTo(File cache, String name) throws IOException {
		// name is resolved as a URL relative to baseUrl, so baseUrl needs a trailing slash for
		// name to be appended rather than replace its last segment.
		URL fileURL = new URL(baseUrl, name);
		HttpURLConnection connection = (HttpURLConnection) fileURL.openConnection();
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		try {
			connection.connect();

			// Only status 200 counts as success; any other code, even another 2xx, fails the
			// download.
			if (connection.getResponseCode() != 200) {
				throw new IOException("下载文件[" + fileURL.toString() + "]" + "失败:连服服务器出错!");
			}

			InputStream is = connection.getInputStream();

			byte buffer[] = new byte[1024 * 8];
			int readed;
			while ((readed = is.read(buffer)) != (-1)) {
				baos.write(buffer, 0, readed);
			}
			is.close();
		} finally {
			// Also closes the body's stream when a read fails.
			connection.disconnect();
		}
		// The whole body is held in memory and written only after it has fully arrived, so a
		// download that fails before this point leaves no cache file and the next call tries
		// again.
		baos.flush();
		baos.close();

		// Creates the directories needed when name contains subpaths.
		cache.getParentFile().mkdirs();
		FileOutputStream fos = new FileOutputStream(cache);
		fos.write(baos.toByteArray());
		fos.flush();
		fos.close();
	}

	private static boolean isNetworkAvailable(Context context) {
		try {
			ConnectivityManager cm = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo info = cm.getActiveNetworkInfo();
			if (info != null && info.isConnected()) {
				return true;
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return false;
	}

	@Override
	public final InputStream open(String name) throws IOException {
		File cacheFile = getCachedFile(name);
		return new FileInputStream(cacheFile);
	}

	public final File getCachedFile(String name) throws IOException {
		File cacheFile = new File(cacheDir, name);
		// When offline with no cached copy, the missing file is returned as is, and open then
		// fails with FileNotFoundException.
		if (!cacheFile.exists() && isNetworkAvailable(Platform.context)) {
			downloadTo(cacheFile, name);
		}
		return cacheFile;
	}
}
