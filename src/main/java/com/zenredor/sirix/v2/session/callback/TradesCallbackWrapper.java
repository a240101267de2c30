/*
 * Forwards score-calculation outcomes to the caller's TradesCallback and drops them when none was
 * given; SocialDataRepository.calculateSuitabilityScore creates it.
 */
package com.zenredor.sirix.v2.session.callback;

import com.zenredor.sirix.v2.model.RiskLevel;

class TradesCallbackWrapper implements TradesCallback {
	final SocialDataRepository repository;
	final TradesCallback callback;

	TradesCallbackWrapper(SocialDataRepository repository, TradesCallback callback) {
		this.repository = repository;
		this.callback = callback;
	}

	@Override
	public void onSuccess() {
		if (callback != null) {
			callback.onSuccess();
		}
	}

	@Override
	public void onRiskLevel(RiskLevel riskLevel) {
		if (callback != null) {
			callback.onRiskLevel(riskLevel);
		}
	}
}
