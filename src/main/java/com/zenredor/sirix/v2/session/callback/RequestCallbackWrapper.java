/*
 * Maps ResultListener outcomes onto a SimpleRequestCallback for unwatch requests, and skips the
 * call when the callback is null.
 */
package com.zenredor.sirix.v2.session.callback;

class RequestCallbackWrapper implements ResultListener {
	final SocialTradingRequests requests;
	final SimpleRequestCallback callback;

	RequestCallbackWrapper(SocialTradingRequests requests, SimpleRequestCallback callback) {
		this.requests = requests;
		this.callback = callback;
	}

	@Override
	public void onSuccess() {
		if (callback != null) {
			callback.onRequestSuccessful();
		}
	}

	@Override
	public void onFailure() {
		if (callback != null) {
			callback.onRequestFailed();
		}
	}
}
