/*
 * A single no-argument action; ReloadCallbackAdapter implements it to update session state after a
 * copy-suspended acceptance.
 */
package com.zenredor.sirix.v2.session.callback;

public interface ReloadAction {
	void execute();
}
