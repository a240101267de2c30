/*
 * Moves the switcher's target view from the scrollable parent into the static one, then tells the
 * client.
 */
package com.zenredor.sirix.utils;

class SwitchToStaticRunnable implements Runnable {

	final OnScrollViewSwitcher switcher;

	SwitchToStaticRunnable(OnScrollViewSwitcher switcher) {
		this.switcher = switcher;
	}

	@Override
	public void run() {
		// Acting only while the view sits in the scrollable parent makes repeated posts harmless.
		if (switcher.mTarget.getParent() == switcher.mScrollableParent) {
			// Removal comes first because Android's addView throws for a view that already has a
			// parent.
			switcher.mScrollableParent.removeView(switcher.mTarget);
			switcher.mStaticParent.addView(switcher.mTarget);
			if (switcher.mClient != null) {
				switcher.mClient.onMovedToStatic(switcher.mTarget, switcher.mStaticParent);
			}
		}
	}
}
