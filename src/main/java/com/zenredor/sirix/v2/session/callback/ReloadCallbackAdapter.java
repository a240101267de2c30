/*
 * Once the copy-suspended acknowledgment completes, records the acceptance on the OrderSession
 * context as well.
 */
package com.zenredor.sirix.v2.session.callback;

import com.zenredor.sirix.v2.cache.OrderSession;

class ReloadCallbackAdapter implements ReloadAction {
	final SocialDataRepository repository;

	ReloadCallbackAdapter(SocialDataRepository repository) {
		this.repository = repository;
	}

	@Override
	public void execute() {
		// Requires OrderSession to already hold a context.
		OrderSession.getInstance().getContext().acceptCopySuspended();
	}
}
