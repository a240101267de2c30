/*
 * A plain success or failure listener, passed to the service for unwatch requests.
 */
package com.zenredor.sirix.v2.session.callback;

public interface ResultListener {
	void onSuccess();

	void onFailure();
}
