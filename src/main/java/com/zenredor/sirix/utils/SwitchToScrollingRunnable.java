/*
 * Moves the switcher's target view from the static parent into the scrollable one, then tells the
 * client.
 */
package com.zenredor.sirix.utils;

class SwitchToScrollingRunnable implements Runnable {

	final OnScrollViewSwitcher switcher;

	SwitchToScrollingRunnable(OnScrollViewSwitcher switcher) {
		this.switcher = switcher;
	}

	@Override
	public void run() {
		// Acting only while the view sits in the static parent makes repeated posts harmless.
		if (switcher.mTarget.getParent() == switcher.mStaticParent) {
			// Removal comes first because Android's addView throws for a view that already has a
			// parent.
			switcher.mStaticParent.removeView(switcher.mTarget);
			switcher.mScrollableParent.addView(switcher.mTarget);
			if (switcher.mClient != null) {
				switcher.mClient.onMovedToScrollable(switcher.mTarget, switcher.mScrollableParent);
			}
		}
	}
}
