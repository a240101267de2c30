/*
 * Skips the tutorial on a Skip click, which dismisses it, sets SKIPPED for all tutorials and
 * notifies any callback.
 */
package com.zenredor.sirix.tutorial;

import android.view.View;

class SkipClickListener implements View.OnClickListener {
	final BaseTutorial tutorial;

	SkipClickListener(BaseTutorial tutorial) {
		this.tutorial = tutorial;
	}

	@Override
	public void onClick(View view) {
		tutorial.skip();
	}
}
