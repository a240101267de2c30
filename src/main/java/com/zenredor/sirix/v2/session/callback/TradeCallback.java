/*
 * Delivers a loaded trader profile, or signals that there was nothing to return.
 */
package com.zenredor.sirix.v2.session.callback;

import com.zenredor.sirix.v2.model.UserProfile;

public interface TradeCallback {
	void onSuccess(UserProfile profile);

	void onEmpty();
}
