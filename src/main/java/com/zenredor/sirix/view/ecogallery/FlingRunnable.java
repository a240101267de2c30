/*
 * Drives animated gallery scrolling with a Scroller: fling and startScroll set it up and post this
 * runnable, and each run passes the change in scroller x since the last frame to
 * trackMotionScroll. It reposts itself until the scroller ends or mShouldStopFling is set, then
 * forces the scroller finished and snaps the items with scrollIntoSlots.
 */
package com.zenredor.sirix.view.ecogallery;

import android.widget.Scroller;

class FlingRunnable implements Runnable {
	private int targetX;
	final EcoGallery gallery;
	Scroller scroller;

	public FlingRunnable(EcoGallery gallery) {
		this.gallery = gallery;
		scroller = new Scroller(gallery.getContext());
	}

	private void cancel() {
		gallery.removeCallbacks(this);
	}

	private void finishFling(boolean scrollIntoSlots) {
		scroller.forceFinished(true);

		if (scrollIntoSlots)
			gallery.scrollIntoSlots();
	}

	public void fling(int v) {
		if (v != 0) {
			cancel();
			// Negative v starts x at Integer.MAX_VALUE so it can fall, and positive v starts it at
			// 0 so it can rise; either way each delta in run has the opposite sign of v.
			targetX = ((v < 0) ? Integer.MAX_VALUE : 0);

			scroller.fling(targetX, 0, v, 0, 0, Integer.MAX_VALUE, 0,
					Integer.MAX_VALUE);
			gallery.post(this);
		}
	}

	public void stopFling(boolean scrollIntoSlots) {
		gallery.removeCallbacks(this);
		finishFling(scrollIntoSlots);
	}

	public void startScroll(int dx) {
		if (dx != 0) {
			cancel();
			targetX = 0;

			// x runs from 0 to -dx, so the per-frame deltas in run add up to dx.
			scroller.startScroll(0, 0, -dx, 0, gallery.mAnimationDuration);
			gallery.post(this);
		}
	}

	@Override
	public void run() {
		if (gallery.mItemCount == 0) {
			finishFling(true);
			return;
		}
		// Cleared before the step so the check below only sees a stop raised during this frame.
		gallery.mShouldStopFling = false;
		Scroller scr = scroller;

		boolean alive = scr.computeScrollOffset();
		int x = scr.getCurrX();

		int delta = targetX - x;

		if (delta > 0) {
			gallery.mDownTouchPosition = gallery.mFirstPosition;
			// Caps one frame's move; a width of 500 with padding 10 and 10 allows at most 479.
			delta = Math.min(gallery.getWidth() - gallery.getPaddingLeft()
					- gallery.getPaddingRight() - 1, delta);
		} else {
			int offsetToLast = gallery.getChildCount() - 1;
			gallery.mDownTouchPosition = gallery.mFirstPosition + offsetToLast;
			delta = Math
					.max(-(gallery.getWidth() - gallery.getPaddingRight()
							- gallery.getPaddingLeft() - 1), delta);
		}

		gallery.trackMotionScroll(delta);

		if (alive && !gallery.mShouldStopFling) {
			targetX = x;
			gallery.post(this);
		} else
			finishFling(true);
	}
}
