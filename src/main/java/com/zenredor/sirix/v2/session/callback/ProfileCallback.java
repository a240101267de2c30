/*
 * Delivers suitability test results, or signals that none exist.
 */
package com.zenredor.sirix.v2.session.callback;

import com.zenredor.sirix.v2.model.SuitabilityResponse;

public interface ProfileCallback {
	void onSuitabilityResult(SuitabilityResponse response);

	void onEmpty();
}
