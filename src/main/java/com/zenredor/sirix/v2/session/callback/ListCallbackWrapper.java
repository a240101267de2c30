/*
 * Forwards follower-list results and errors to the caller's callback; SocialApiFacade.getFriends
 * creates it.
 */
package com.zenredor.sirix.v2.session.callback;

import com.zenredor.sirix.v2.model.CopierInfo;

import java.util.ArrayList;

class ListCallbackWrapper implements ListCallback {
	final SocialApiFacade facade;
	final ListCallback callback;

	ListCallbackWrapper(SocialApiFacade facade, ListCallback callback) {
		this.facade = facade;
		this.callback = callback;
	}

	@Override
	public void onSuccess(int followersCounter, ArrayList<CopierInfo> followersList) {
		// With a null callback, the result is discarded without error.
		if(callback != null) {
			callback.onSuccess(followersCounter, followersList);
		}
	}

	@Override
	public void onError(Throwable t) {
		if(callback != null) {
			callback.onError(t);
		}
	}
}
