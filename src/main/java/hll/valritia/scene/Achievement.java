/*
 * Tracks progress toward a target count, capping it at the target and marking the achievement
 * unlocked once it is reached. addProgress notifies the listener at the moment of unlocking, and
 * ignores further progress after that. save stores only the progress under a key built from the
 * id, and load rebuilds the unlocked flag from it without calling the listener.
 */
package hll.valritia.scene;

import android.content.SharedPreferences;

public final class Achievement {
	private int achievementId;
	private int target;
	private int progress;
	/**
	 * Narrowed from int by the constructor, so only the low 16 bits of the given code are kept.
	 */
	private short code;
	private boolean unlocked;
	private byte stage;
	private AchievementListener listener;
	
	private Achievement(int achievementId, int target, int code) {
		this.achievementId = achievementId;
		this.stage = 1;
		this.target = target;
		this.code = (short)code;
		this.unlocked = false;
		this.progress = 0;
	}
	
	// The byte argument is not used.
	public Achievement(int achievementId, int target, int code, byte stage) {
		this(achievementId, target, code);
	}
	
	public final int getAchievementId() {
		return achievementId;
	}
	
	/**
	 * With target 10 and progress 8, adding 5 gives 13, capped to 10, so unlocked becomes true and
	 * the listener fires once.
	 */
	public final void addProgress(int value) {
		if (!unlocked) {
			progress += value;
			progress = Math.min(progress, target);
			unlocked = progress == target;
			if (unlocked && listener != null) {
				listener.onAchievement(this);
			}
		}
	}

	public final void save(SharedPreferences.Editor editor) {
		editor.putInt("ach_" + achievementId + "_c", progress);
	}
	
	public final void load(SharedPreferences preferences) {
		// The cap is reapplied because stored progress may exceed the target; a missing key reads
		// as 0.
		progress = preferences.getInt("ach_" + achievementId + "_c", 0);
		progress = Math.min(progress, target);
		unlocked = progress == target;
	}

	public final void setListener(AchievementListener listener) {
		this.listener = listener;
	}

	public final boolean isUnlocked() {
		return unlocked;
	}

	public final short getCode() {
		return code;
	}

	public final int getTarget() {
		return target;
	}
}
