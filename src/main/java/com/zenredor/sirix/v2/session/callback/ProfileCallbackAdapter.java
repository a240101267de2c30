/*
 * Stores fetched suitability results as the OrderSession snapshot, or clears it when none exist;
 * calculateSuitabilityScore and updateSuitabilityTestResults send that snapshot.
 */
package com.zenredor.sirix.v2.session.callback;

import com.zenredor.sirix.v2.cache.OrderSession;
import com.zenredor.sirix.v2.model.SuitabilityResponse;

class ProfileCallbackAdapter implements ProfileCallback {
	final SocialDataRepository repository;

	ProfileCallbackAdapter(SocialDataRepository repository) {
		this.repository = repository;
	}

	@Override
	public void onSuitabilityResult(SuitabilityResponse response) {
		OrderSession.getInstance().setSnapshot(response);
	}

	@Override
	public void onEmpty() {
		// After this clears the snapshot, later score or upload calls send a null snapshot.
		OrderSession.getInstance().setSnapshot((SuitabilityResponse) null);
	}
}
