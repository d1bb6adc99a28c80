// Plain stand-in for the PlayPhone PSGN game network and billing service: the result handler.
package com.playphone.psgn;

import java.util.HashMap;

/**
 * Told on the main looper how a {@link PSGN} call ended.
 */
public abstract class PSGNHandler {
	/** The call succeeded. */
	public abstract void onComplete(HashMap result);

	/** The call failed. */
	public abstract void onFail(HashMap result);
}
