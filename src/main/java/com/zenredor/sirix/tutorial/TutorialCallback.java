/*
 * Receives a tutorial's outcome after dismiss(): completed through Next, or skipped through Skip.
 */
package com.zenredor.sirix.tutorial;

public interface TutorialCallback {
	void onCompleted(BaseTutorial tutorial);

	void onSkipped(BaseTutorial tutorial);
}
