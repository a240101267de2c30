/*
 * A two-outcome listener that reports only whether an action succeeded or failed, with no payload.
 */
package com.zenredor.sirix.v2.session.callback;

public interface ActionListener {
	void onSuccess();

	void onFailure();
}
