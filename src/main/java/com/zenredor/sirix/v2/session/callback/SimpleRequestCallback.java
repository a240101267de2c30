/*
 * The caller-facing outcome of a social request: success or failure and nothing more.
 */
package com.zenredor.sirix.v2.session.callback;

public interface SimpleRequestCallback{
	void onRequestSuccessful();
	void onRequestFailed();
}
