// Plain stand-in for the Google AdMob ads service (com.google.ads): the full-screen ad.
package com.google.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

/**
 * A full-screen ad with no ad server behind it: every load is "received" as an empty
 * placeholder, and showing a received one presents and at once dismisses it, showing nothing.
 * Every report goes to the listener on the main looper, never inside the call.
 */
public final class InterstitialAd implements Ad {
	private final Handler handler = new Handler(Looper.getMainLooper());
	private AdListener listener;
	private boolean received; // touched on the main looper only

	public InterstitialAd(Activity activity, String adUnitId) {
	}

	/**
	 * Loads the placeholder and tells the listener that it was received.
	 */
	public final void loadAd(AdRequest request) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				received = true;
				if (listener != null) {
					listener.onReceiveAd(InterstitialAd.this);
				}
			}
		});
	}

	public final void setAdListener(AdListener listener) {
		this.listener = listener;
	}

	/**
	 * Shows the received placeholder: the listener hears it presented, then dismissed. Does
	 * nothing when no ad has been received since the last show.
	 */
	public final void show() {
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (!received) {
					return;
				}
				received = false;
				if (listener != null) {
					listener.onPresentScreen(InterstitialAd.this);
				}
				handler.post(new Runnable() {
					@Override
					public void run() {
						if (listener != null) {
							listener.onDismissScreen(InterstitialAd.this);
						}
					}
				});
			}
		});
	}
}
