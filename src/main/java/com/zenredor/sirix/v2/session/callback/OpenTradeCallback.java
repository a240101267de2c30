/*
 * Delivers an allocation-limit reply from the server.
 */
package com.zenredor.sirix.v2.session.callback;

import com.zenredor.sirix.v2.model.AllocationLimitResponse;

public interface OpenTradeCallback {
	void onAllocationLimit(AllocationLimitResponse response);
}
