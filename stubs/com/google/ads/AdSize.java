// Plain stand-in for the Google AdMob ads service (com.google.ads): the size of a banner.
package com.google.ads;

/**
 * The size of a banner, in density-independent pixels.
 */
public final class AdSize {
	/** The standard 320 x 50 banner. */
	public static final AdSize BANNER = new AdSize(320, 50);

	final int width;
	final int height;

	private AdSize(int width, int height) {
		this.width = width;
		this.height = height;
	}
}
