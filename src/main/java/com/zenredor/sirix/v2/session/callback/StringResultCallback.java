package com.zenredor.sirix.v2.session.callback;

/**
 * Success, a failure message from the server, or an error.
 */
public interface StringResultCallback {
	void onSuccess();

	void onFailure(String message);

	void onError(Throwable t);
}
