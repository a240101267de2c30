/*
 * Exposes two facts about the current session: whether it runs on production, and the login name.
 */
package com.zenredor.sirix.tutorial;

public interface AccountInfo {
	boolean isProduction();

	String getLoginName();
}
