/*
 * Invalidates the listener's view when run, so a redraw can be posted for later.
 */
package com.zenredor.sirix.utils;

class InvalidateRunnable implements Runnable {

	final InvalidaterLayoutListener listener;

	InvalidateRunnable(InvalidaterLayoutListener listener) {
		this.listener = listener;
	}

	@Override
	public void run() {
		listener.mView.invalidate();
	}
}
