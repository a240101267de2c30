/*
 * Completes the tutorial on a Next click, which dismisses it, records completion and notifies any
 * callback.
 */
package com.zenredor.sirix.tutorial;

import android.view.View;

class NextClickListener implements View.OnClickListener {
	final BaseTutorial tutorial;

	NextClickListener(BaseTutorial tutorial) {
		this.tutorial = tutorial;
	}

	@Override
	public void onClick(View view) {
		tutorial.complete();
	}
}
