// Plain stand-in for the PlayPhone PSGN game network and billing service: its entry point.
package com.playphone.psgn;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;

/**
 * The game network with no server behind it. Properties are accepted and ignored, and no icon
 * is shown. Leaderboard scores and achievements are kept in memory, the last of each readable.
 * Every purchase answers unpaid: the billing callback's onFail gets the activity given to
 * {@link #init} and the requested item id. Every report is posted to the main looper.
 */
public final class PSGN {
	private static Activity activity;
	private static PSGNBillingInterface billing;
	private static volatile Object lastLeaderboardId;
	private static volatile Object lastLeaderboardScore;
	private static volatile Object lastAchievementId;

	private PSGN() {
	}

	/**
	 * Accepts a property; the stand-in uses none.
	 */
	public static void setProperty(String name, String value, Context context) {
	}

	/**
	 * Sets the callback that hears how purchases end.
	 */
	public static void setBilling(PSGNBillingInterface callback) {
		billing = callback;
	}

	/**
	 * Keeps the activity for purchase answers and reports completion to the handler.
	 */
	public static void init(Activity gameActivity, final PSGNHandler initHandler) {
		activity = gameActivity;
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				initHandler.onComplete(new HashMap());
			}
		});
	}

	public static void doAction(String action) {
		doAction(action, new HashMap());
	}

	/**
	 * Runs one action with its values; unknown actions and {@link PSGNConst#PSGN_SHOW_ICON} do
	 * nothing.
	 */
	public static void doAction(String action, HashMap values) {
		switch (action) {
		case PSGNConst.PSGN_ADD_LEADERBOARD_SCORE:
			lastLeaderboardId = values.get(PSGNConst.HASH_VALUES_LEADERBOARD_ID);
			lastLeaderboardScore = values.get(PSGNConst.HASH_VALUES_LEADERBOARD_SCORE);
			break;
		case PSGNConst.PSGN_ADD_ACHIEVEMENT:
			lastAchievementId = values.get(PSGNConst.HASH_VALUES_ACHIEVEMENT_ID);
			break;
		case PSGNConst.PSGN_PURCHASE:
			final HashMap result = new HashMap();
			result.put(PSGNConst.HASH_VALUES_ACTIVITY, activity);
			result.put(PSGNConst.HASH_VALUES_PURCHASE_PSGN_ITEM_ID, values.get(PSGNConst.HASH_VALUES_PURCHASE_PSGN_ITEM_ID));
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				@Override
				public void run() {
					if (billing != null) {
						billing.onFail(result);
					}
				}
			});
			break;
		default:
		}
	}

	/** The leaderboard id of the last score submitted, or null. */
	public static Object getLastLeaderboardId() {
		return lastLeaderboardId;
	}

	/** The last leaderboard score submitted, or null. */
	public static Object getLastLeaderboardScore() {
		return lastLeaderboardScore;
	}

	/** The id of the last achievement submitted, or null. */
	public static Object getLastAchievementId() {
		return lastAchievementId;
	}
}
