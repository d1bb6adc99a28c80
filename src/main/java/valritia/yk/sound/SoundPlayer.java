package valritia.yk.sound;

import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.SoundPool;

import java.io.IOException;
import java.util.HashMap;

import valritia.core.Platform;

/**
 * 音效播放器：assets中的sound/s&lt;id&gt;.wav按编号载入SoundPool后播放。
 */
public final class SoundPlayer {
	private static SoundPlayer instance;
	private final SoundPool pool;
	/** id -> SoundPool中的声音编号 */
	private final HashMap sounds = new HashMap();
	private volatile boolean enabled = true;

	private SoundPlayer() {
		pool = new SoundPool(8, AudioManager.STREAM_MUSIC, 0);
	}

	public static synchronized SoundPlayer getInstance() {
		if (instance == null) {
			instance = new SoundPlayer();
		}
		return instance;
	}

	/**
	 * Loads the sound once; a later load of the same id does nothing. A file that can't be opened
	 * is skipped.
	 */
	public final synchronized void load(short id) {
		if (sounds.containsKey(id)) return;
		AssetFileDescriptor fd = null;
		try {
			// .wav is stored uncompressed, so it can be opened as a descriptor
			fd = Platform.context.getAssets().openFd("sound/s" + id + ".wav");
			sounds.put(id, pool.load(fd, 1));
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				if (fd != null) fd.close();
			} catch (IOException e) {
			}
		}
	}

	/**
	 * Plays the sound once while enabled, loading it first if needed.
	 */
	public final synchronized void play(short id) {
		if (!enabled) return;
		load(id);
		Integer sound = (Integer) sounds.get(id);
		if (sound != null) {
			pool.play(sound.intValue(), 1, 1, 1, 0, 1);
		}
	}

	public final void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	public final boolean isEnabled() {
		return enabled;
	}

	public final void pause() {
		pool.autoPause();
	}

	public final void resume() {
		pool.autoResume();
	}
}
