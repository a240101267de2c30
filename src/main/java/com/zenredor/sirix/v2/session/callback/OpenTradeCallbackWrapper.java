/*
 * Stores an allocation-limit reply in ModelCache under the trader name that
 * SocialDataRepository.fetchCopyData passes as the key.
 */
package com.zenredor.sirix.v2.session.callback;

import com.zenredor.sirix.v2.cache.ModelCache;
import com.zenredor.sirix.v2.model.AllocationLimitResponse;

class OpenTradeCallbackWrapper implements OpenTradeCallback {
	final SocialDataRepository repository;
	final String key;

	OpenTradeCallbackWrapper(SocialDataRepository repository, String key) {
		this.repository = repository;
		this.key = key;
	}

	@Override
	public void onAllocationLimit(AllocationLimitResponse response) {
		// Nothing is forwarded to a caller; the cache entry is the only result.
		ModelCache.getInstance().putModel(key, response);
	}
}
