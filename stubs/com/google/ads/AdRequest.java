// Plain stand-in for the Google AdMob ads service (com.google.ads): a request for one ad.
package com.google.ads;

/**
 * A request for one ad; it carries nothing, as there is no ad server.
 */
public final class AdRequest {
	/**
	 * Why an ad was not received. Empty: the stand-in never fails a load.
	 */
	public enum ErrorCode {
	}
}
