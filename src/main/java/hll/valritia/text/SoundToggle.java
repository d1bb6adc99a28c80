package hll.valritia.text;

import valritia.yk.music.MusicPlayer;
import valritia.yk.type.BitmapRef;

/**
 * <pre>
 *   声音开关扳机
 * </pre>
 */
public final class SoundToggle extends ToggleButton {

	/**
	 * Constructor
	 */
	public SoundToggle(BitmapRef trackIcon, BitmapRef thumbIcon) {
		super(trackIcon, thumbIcon);

		// Overrides the SoundPool state set by the superclass, so this toggle follows music
		// instead.
		soundEnabled = MusicPlayer.getInstance().isEnabled();
	}

	@Override
	public final void setSoundEnabled(boolean soundEnabled) {
		// ToggleButton.onClick calls this override, so a click toggles music, not sound effects.
		this.soundEnabled = soundEnabled;
		MusicPlayer.getInstance().setEnabled(soundEnabled);
	}

	@Override
	public final boolean isSoundOn() {
		return MusicPlayer.getInstance().isEnabled();
	}
}
