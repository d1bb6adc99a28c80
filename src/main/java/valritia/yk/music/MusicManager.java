package valritia.yk.music;

import android.content.Context;

import java.util.HashMap;
import java.util.Iterator;

/**
 * 按名字管理音乐：开关、随Activity暂停与继续。
 */
public final class MusicManager {
	private static MusicManager instance;
	private final HashMap tracks = new HashMap();
	private volatile boolean enabled = true;

	public static synchronized MusicManager getInstance() {
		if (instance == null) {
			instance = new MusicManager();
		}
		return instance;
	}

	/**
	 * Creates the track music/&lt;name&gt;.wav under the name, releasing the one that stood there.
	 * 
	 * @param n
	 *            the caller's slot number, not used
	 */
	public final synchronized Track load(String name, Context context, int n) {
		Track old = (Track) tracks.get(name);
		if (old != null) old.release();
		Track track = new Track(context, name);
		tracks.put(name, track);
		return track;
	}

	/**
	 * The track under the name, also after its own release(); null when never loaded.
	 */
	public final synchronized Track get(String name) {
		return (Track) tracks.get(name);
	}

	/**
	 * Releases and forgets the track; an unknown name does nothing.
	 */
	public final synchronized void release(String name) {
		Track track = (Track) tracks.remove(name);
		if (track != null) track.release();
	}

	/**
	 * Off pauses what plays; on again continues it.
	 */
	public final synchronized void setEnabled(boolean enabled) {
		this.enabled = enabled;
		if (enabled) {
			resume();
		} else {
			pause();
		}
	}

	public final boolean isEnabled() {
		return enabled;
	}

	/**
	 * Pauses the tracks that are playing.
	 */
	public final synchronized void pause() {
		Iterator it = tracks.values().iterator();
		while (it.hasNext()) {
			((Track) it.next()).pause();
		}
	}

	/**
	 * Continues the tracks pause() paused, unless music is disabled.
	 */
	public final synchronized void resume() {
		if (!enabled) return;
		Iterator it = tracks.values().iterator();
		while (it.hasNext()) {
			((Track) it.next()).resume();
		}
	}
}
