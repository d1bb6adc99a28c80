// Plain stand-in for the TalkingData analytics service: accepts every call and sends nothing.
package com.tendcloud.tenddata;

import android.app.Activity;
import android.content.Context;

/**
 * Analytics with no server: each call is accepted and dropped.
 */
public final class TCAgent {
	private TCAgent() {
	}

	public static void init(Context context, String appId, String channel) {
	}

	public static void onPause(Activity activity) {
	}

	public static void onResume(Activity activity) {
	}

	public static void onEvent(Context context, String eventId, String label) {
	}
}
