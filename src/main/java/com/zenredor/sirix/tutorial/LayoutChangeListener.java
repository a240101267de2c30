/*
 * Forwards each global layout pass of the overlay's view tree to the tutorial's onLayoutChanged
 * hook.
 */
package com.zenredor.sirix.tutorial;

import android.view.ViewTreeObserver;

class LayoutChangeListener implements ViewTreeObserver.OnGlobalLayoutListener {
	final BaseTutorial tutorial;

	LayoutChangeListener(BaseTutorial tutorial) {
		this.tutorial = tutorial;
	}

	@Override
	public void onGlobalLayout() {
		tutorial.onLayoutChanged();
	}
}
