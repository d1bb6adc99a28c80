// Plain stand-in for the Google AdMob ads service (com.google.ads): the listener of an ad.
package com.google.ads;

/**
 * Told on the main looper what became of an ad.
 */
public interface AdListener {
	/** The ad was received. */
	void onReceiveAd(Ad ad);

	/** The ad could not be received. */
	void onFailedToReceiveAd(Ad ad, AdRequest.ErrorCode error);

	/** The ad covers the screen. */
	void onPresentScreen(Ad ad);

	/** The ad no longer covers the screen. */
	void onDismissScreen(Ad ad);

	/** The player left the application through the ad. */
	void onLeaveApplication(Ad ad);
}
