/*
 * Passes feed results and errors straight through to the callback that
 * SocialApiFacade.loadPlAndStats supplies.
 */
package com.zenredor.sirix.v2.session.callback;

import com.zenredor.sirix.v2.model.PerformanceResponse;

class FeedCallbackWrapper implements FeedCallback {
	final SocialApiFacade facade;
	final FeedCallback callback;

	FeedCallbackWrapper(SocialApiFacade facade, FeedCallback callback) {
		this.facade = facade;
		this.callback = callback;
	}

	@Override
	public void onSuccess(String plValue, String plPercent, PerformanceResponse statsData) {
		// There is no null check, so the wrapped callback must be non-null.
		callback.onSuccess(plValue, plPercent, statsData);
	}

	@Override
	public void onError(Throwable t) {
		callback.onError(t);
	}
}
