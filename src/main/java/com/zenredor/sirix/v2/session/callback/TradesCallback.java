/*
 * Used for the suitability score: a completion signal and the resulting risk level.
 */
package com.zenredor.sirix.v2.session.callback;

import com.zenredor.sirix.v2.model.RiskLevel;

public interface TradesCallback {
	void onSuccess();

	void onRiskLevel(RiskLevel riskLevel);
}
