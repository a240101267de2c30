/*
 * A bare success or failure notice for a load step, carrying no data.
 */
package com.zenredor.sirix.v2.session.callback;

public interface LoadCallback {
	void onSuccess();

	void onFailure();
}
