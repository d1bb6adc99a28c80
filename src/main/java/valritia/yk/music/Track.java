package valritia.yk.music;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;

import java.io.IOException;

import valritia.yk.media.OnCompletionListener;

/**
 * 一首音乐：assets中music/&lt;name&gt;.wav上的MediaPlayer。release之后的调用都不做任何事。
 */
public final class Track {
	/** null after release */
	private MediaPlayer player;
	/** prepared, started, paused or completed: start needs no prepare */
	private boolean prepared;
	/** paused by MusicManager, which resumes exactly these */
	private boolean paused;

	/**
	 * A file that can't be opened gives a silent track, like a released one.
	 */
	Track(Context context, String name) {
		AssetFileDescriptor fd = null;
		try {
			fd = context.getAssets().openFd("music/" + name + ".wav");
			player = new MediaPlayer();
			player.setDataSource(fd.getFileDescriptor(), fd.getStartOffset(), fd.getLength());
		} catch (IOException e) {
			e.printStackTrace();
			if (player != null) {
				player.release();
				player = null;
			}
		} finally {
			try {
				if (fd != null) fd.close();
			} catch (IOException e) {
			}
		}
	}

	public final synchronized void prepare() {
		if (player == null || prepared) return;
		try {
			player.prepare();
			prepared = true;
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public final synchronized void enableLooping() {
		if (player != null) player.setLooping(true);
	}

	public final synchronized void setVolume(float left, float right) {
		if (player != null) player.setVolume(left, right);
	}

	/**
	 * Plays from where it stands (from the start after stop), preparing first if needed. Does
	 * nothing while music is disabled.
	 */
	public final synchronized void start() {
		if (player == null || !MusicManager.getInstance().isEnabled()) return;
		prepare();
		if (!prepared) return;
		player.start();
		paused = false;
	}

	/**
	 * Stops playing; a later start prepares again.
	 */
	public final synchronized void stop() {
		if (player == null) return;
		paused = false;
		if (prepared) {
			player.stop();
			prepared = false;
		}
	}

	public final synchronized void release() {
		if (player == null) return;
		player.release();
		player = null;
		prepared = false;
		paused = false;
	}

	public final synchronized void setOnCompletionListener(final OnCompletionListener listener) {
		if (player == null) return;
		player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer mp) {
				listener.onCompletion(Track.this);
			}
		});
	}

	/**
	 * Pauses the track only if it is playing.
	 */
	final synchronized void pause() {
		if (player != null && player.isPlaying()) {
			player.pause();
			paused = true;
		}
	}

	/**
	 * Continues the track only if pause() paused it.
	 */
	final synchronized void resume() {
		if (player != null && paused) {
			paused = false;
			player.start();
		}
	}
}
