/*
 * Plus-button action: while the bar is enabled and the other button reports no finger down, it
 * raises progress that is below the maximum by the step.
 */
package com.zenredor.sirix.view.seekbar;

import com.zenredor.sirix.view.DismissListener;
import com.zenredor.sirix.view.TimedImageView;

class NonLinearStepForwardAction implements DismissListener {
	final TimedImageView view;
	final NonLinearSeekBarLayoutListener layoutListener;
	final int step;

	NonLinearStepForwardAction(NonLinearSeekBarLayoutListener l, TimedImageView v, int num) {
		layoutListener = l;
		view = v;
		step = num;
	}

	@Override
	public void onDismiss() {
		if (layoutListener.seekBar.mSeekBar.isEnabled()) {
			if (!view.isFingerDown()) {
				int progress = layoutListener.seekBar.mSeekBar.getProgress();
				if (progress < layoutListener.seekBar.mSeekBar.getMax()) {
					// With max 100, progress 99 and step 2 request 101, which setProgress clamps
					// to 100.
					layoutListener.seekBar.mSeekBar.setProgress(progress + step);
				}
			}
		}
	}
}
