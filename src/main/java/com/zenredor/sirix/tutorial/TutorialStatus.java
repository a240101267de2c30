package com.zenredor.sirix.tutorial;

/**
 * Tutorial status.
 */
public enum TutorialStatus {
	/**
	 * Tutorial has not run yet.
	 */
	NEW,
	/**
	 * Tutorial is currently running.
	 */
	RUNNING,
	/**
	 * Tutorial was completed.
	 */
	COMPLETED,
	/**
	 * Tutorial was skipped.
	 */
	SKIPPED;
}
