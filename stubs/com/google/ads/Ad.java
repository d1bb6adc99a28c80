// Plain stand-in for the Google AdMob ads service (com.google.ads): an ad that can be loaded.
package com.google.ads;

/**
 * An ad, banner or interstitial, as handed to an {@link AdListener}.
 */
public interface Ad {
}
