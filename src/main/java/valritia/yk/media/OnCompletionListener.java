/*
 * Receives the track whose MediaPlayer reported completion, as Track.setOnCompletionListener wires
 * it.
 */
package valritia.yk.media;

import valritia.yk.music.Track;

/**
 * 音乐播放完毕时的回调
 */
public interface OnCompletionListener {
	void onCompletion(Track track);
}
