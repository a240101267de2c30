/*
 * A no-op LoadCallback handed to the suitability-results upload, so both outcomes of that upload
 * are ignored.
 */
package com.zenredor.sirix.v2.session.callback;

class LoadCallbackWrapper implements LoadCallback {
	final SocialDataRepository repository;

	LoadCallbackWrapper(SocialDataRepository repository) {
		this.repository = repository;
	}
	@Override
	public void onSuccess() {
	}
	@Override
	public void onFailure() {
	}
}
