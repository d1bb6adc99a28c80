// Plain stand-in for the PlayPhone PSGN game network and billing service: the billing callback.
package com.playphone.psgn;

import java.util.HashMap;

/**
 * Told on the main looper how a purchase ended. Each map holds
 * {@link PSGNConst#HASH_VALUES_ACTIVITY} and {@link PSGNConst#HASH_VALUES_PURCHASE_PSGN_ITEM_ID}.
 */
public interface PSGNBillingInterface {
	/** The item was paid for. */
	void onSuccess(HashMap result);

	/** The item was not paid for. */
	void onFail(HashMap result);

	/** The player gave up the purchase. */
	void onCancel(HashMap result);

	/** An earlier unfinished order is handed over. */
	void onRestore(HashMap result);
}
