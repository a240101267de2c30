/*
 * Adapts ActionListener success or failure to the matching RequestCallback method and does nothing
 * when no callback was given; SocialTradingRequests.updateFollower creates it.
 */
package com.zenredor.sirix.v2.session.callback;

class ActionCallbackWrapper implements ActionListener{
	final SocialTradingRequests requests;
	final RequestCallback callback;

	ActionCallbackWrapper(SocialTradingRequests requests, RequestCallback callback) {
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
