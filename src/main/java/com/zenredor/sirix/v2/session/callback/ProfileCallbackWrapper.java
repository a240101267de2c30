/*
 * Handles the current-user profile reply: it stores the profile as the OrderSession context,
 * starts a suitability-results fetch for regulated users who have not finished the test, and then
 * notifies the caller.
 */
package com.zenredor.sirix.v2.session.callback;

import com.zenredor.sirix.v2.cache.OrderSession;
import com.zenredor.sirix.v2.model.UserProfile;

class ProfileCallbackWrapper implements ProfileUpdateCallback {
	final SocialApiFacade facade;
	final ProfileUpdateCallback callback;

	ProfileCallbackWrapper(SocialApiFacade facade, ProfileUpdateCallback callback) {
		this.facade = facade;
		this.callback = callback;
	}

	@Override
	public void onFailure() {
		if(callback != null) {
			callback.onFailure();
		}
	}

	@Override
	public void onSuccess(UserProfile profile) {
		// This must run first, because the checks below read the context set here.
		OrderSession.getInstance().setContext(profile);
		// Regulated users who have not finished the suitability test need its stored results.
		if (OrderSession.getInstance().getContext().isRegulated()
				&& !OrderSession.getInstance().getContext().isFinishedSuitabilityTest()) {
			SocialDataRepository.getInstance().fetchSuitabilityTestResults();
		}
		// The caller hears of success once the fetch has been started, not once it has finished.
		if (callback != null) {
			callback.onSuccess(profile);
		}
	}
}
