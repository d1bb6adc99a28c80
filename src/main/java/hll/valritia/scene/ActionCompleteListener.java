package hll.valritia.scene;

import valritia.yk.media.MediaTrack;
import valritia.yk.media.OnCompletionListener;

final class ActionCompleteListener implements OnCompletionListener {

	MainScene owner;
	
	ActionCompleteListener(MainScene owner) {
		this.owner = owner;
	}

	/**
	 * Stops and releases the track after playback; it must not be played again.
	 */
	@Override
	public void onCompletion(MediaTrack track) {
		track.stop();
		track.release();
	}
}
