/*
 * Redeclares SimpleRequestCallback's two methods, so any RequestCallback also works where a simple
 * one is expected.
 */
package com.zenredor.sirix.v2.session.callback;

public interface RequestCallback extends SimpleRequestCallback {
	void onRequestSuccessful();

	void onRequestFailed();
}
