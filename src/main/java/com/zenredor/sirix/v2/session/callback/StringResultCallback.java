package com.zenredor.sirix.v2.session.callback;

/**
 * Result carrying a string, an empty result, or an error.
 */
public interface StringResultCallback {
	void onSuccess(String result);

	void onEmpty();

	void onError(Throwable t);
}
