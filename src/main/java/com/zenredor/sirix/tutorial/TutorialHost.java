/*
 * Activity that holds the running tutorial; markRunning sets it and dismiss() sets it back to
 * null.
 */
package com.zenredor.sirix.tutorial;

public interface TutorialHost {
	BaseTutorial getRunningTutorial();

	void setRunningTutorial(BaseTutorial t);
}
