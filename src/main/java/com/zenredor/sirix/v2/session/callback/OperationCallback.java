/*
 * The success or failure outcome of an operation, with no payload.
 */
package com.zenredor.sirix.v2.session.callback;

public interface OperationCallback {
	void onSuccess();
	void onFailure();
}
