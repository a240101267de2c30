/*
 * Once the diversity-exceeded acknowledgment completes, marks it as accepted on the session's
 * current context as well.
 */
package com.zenredor.sirix.v2.session.callback;

import com.zenredor.sirix.v2.cache.OrderSession;

class PortfolioSyncCallback implements RefreshAction {
	final SocialDataRepository repository;

	PortfolioSyncCallback(SocialDataRepository repository) {
		this.repository = repository;
	}

	@Override
	public void execute() {
		// Requires OrderSession to already hold a context, which ProfileCallbackWrapper sets when
		// a profile loads.
		OrderSession.getInstance().getContext().acceptDiversityExceeded();
	}
}
