package com.zenredor.sirix.analytics;

/**
 * Turns lifecycle and login changes into session start and end events.
 */
public interface SessionTracker {

	/**
	 * Call when get to foreground
	 */
	void onForeground();

	/**
	 * Call on app being stopped
	 */
	void onStart();

	/**
	 * Call when log in event happened
	 */
	void onLogIn();

	/**
	 * Call when log out
	 */
	void onLogOut();
}
