/*
 * Completion callback that stops a finished track and then releases it, freeing the track once
 * playback ends.
 */
package hll.valritia.scene;

import valritia.yk.music.Track;
import valritia.yk.media.OnCompletionListener;

final class ActionCompleteListener implements OnCompletionListener {

	MainScene owner;
	
	ActionCompleteListener(MainScene owner) {
		this.owner = owner;
	}

	@Override
	public void onCompletion(Track track) {
		track.stop();
		track.release();
	}
}
