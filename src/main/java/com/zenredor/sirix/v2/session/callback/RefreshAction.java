/*
 * A single no-argument action; PortfolioSyncCallback implements it to update session state.
 */
package com.zenredor.sirix.v2.session.callback;

public interface RefreshAction {
	void execute();
}
