/*
 * Forwards profile results unchanged to the caller's callback for SocialApiFacade.loadUserProfile;
 * with no null check, that callback is required.
 */
package com.zenredor.sirix.v2.session.callback;

import com.zenredor.sirix.v2.model.UserProfile;

class TradeCallbackWrapper implements TradeCallback {
	final SocialApiFacade facade;
	final TradeCallback callback;

	TradeCallbackWrapper(SocialApiFacade facade, TradeCallback callback) {
		this.facade = facade;
		this.callback = callback;
	}

	@Override
	public void onEmpty() {
		callback.onEmpty();
	}
	@Override
	public void onSuccess(UserProfile profile) {
		callback.onSuccess(profile);
	}
}
