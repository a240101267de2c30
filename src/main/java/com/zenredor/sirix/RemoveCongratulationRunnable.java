/*
 * Runnable that removes the congratulation join fragment from MainActivity when it runs.
 */
package com.zenredor.sirix;

class RemoveCongratulationRunnable implements Runnable {
	final MainActivity activity;

	RemoveCongratulationRunnable(MainActivity owner) {
		this.activity = owner;
	}

	@Override
	public void run() {
		activity.removeCongratulationJoinFragment();
	}
}
