package hll.valritia.text;

import valritia.yk.music.MusicManager;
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

		// Overrides the SoundPlayer state set by the superclass, so this toggle follows music
		// instead.
		soundEnabled = MusicManager.getInstance().isEnabled();
	}

	@Override
	public final void setSoundEnabled(boolean soundEnabled) {
		// ToggleButton.onClick calls this override, so a click toggles music, not sound effects.
		this.soundEnabled = soundEnabled;
		MusicManager.getInstance().setEnabled(soundEnabled);
	}

	@Override
	public final boolean isSoundOn() {
		return MusicManager.getInstance().isEnabled();
	}
}
