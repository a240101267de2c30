/*
 * Reports the current repeat index to the listener, advances it, and reposts itself until the
 * listener's handler is null.
 */
package com.zenredor.sirix.utils;

class RepeatActionRunnable implements Runnable {

	final RepeatTouchListener listener;

	RepeatActionRunnable(RepeatTouchListener listener) {
		this.listener = listener;
	}

	@Override
	public void run() {
		// Post-increment: with index 3, onRepeat gets 3 and the field becomes 4.
		listener.onRepeat(listener.mRepeatIndex++);
		listener.mIsRepeatIndexIncreased = true;
		if (listener.mHandler != null) {
			listener.mHandler.postDelayed(this, listener.getRepeatInterval());
		}
	}
}
