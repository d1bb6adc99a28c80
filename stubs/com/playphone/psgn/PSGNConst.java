// Plain stand-in for the PlayPhone PSGN game network and billing service: its string keys.
package com.playphone.psgn;

/**
 * Property names, action names and map keys of {@link PSGN}.
 */
public final class PSGNConst {
	public static final String PROPERTY_SECRET_KEY = "secret_key";
	public static final String PROPERTY_ICON_GRAVITY = "icon_gravity";
	public static final String PROPERTY_ICON = "icon";
	public static final String PROPERTY_VALUE_ICON_SHOW = "show";

	public static final String PSGN_SHOW_ICON = "show_icon";
	public static final String PSGN_ADD_LEADERBOARD_SCORE = "add_leaderboard_score";
	public static final String PSGN_ADD_ACHIEVEMENT = "add_achievement";
	public static final String PSGN_PURCHASE = "purchase";

	public static final String HASH_VALUES_LEADERBOARD_ID = "leaderboard_id";
	public static final String HASH_VALUES_LEADERBOARD_SCORE = "leaderboard_score";
	public static final String HASH_VALUES_ACHIEVEMENT_ID = "achievement_id";
	public static final String HASH_VALUES_PURCHASE_PSGN_ITEM_ID = "purchase_item_id";
	public static final String HASH_VALUES_ACTIVITY = "activity";

	private PSGNConst() {
	}
}
