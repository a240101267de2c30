/*
 * Minus-button action: while the bar is enabled and the other button reports no finger down, it
 * lowers positive progress by the step.
 */
package com.zenredor.sirix.view.seekbar;

import com.zenredor.sirix.view.DismissListener;
import com.zenredor.sirix.view.TimedImageView;

class NonLinearStepBackAction implements DismissListener {
	final NonLinearSeekBarLayoutListener layoutListener;
	final TimedImageView view;
	final int step;

	NonLinearStepBackAction(NonLinearSeekBarLayoutListener l, TimedImageView v, int num) {
		layoutListener = l;
		view = v;
		step = num;
	}

	@Override
	public void onDismiss() {
		if (layoutListener.seekBar.mSeekBar.isEnabled()) {
			if (!view.isFingerDown()) {
				int progress = layoutListener.seekBar.mSeekBar.getProgress();
				if (progress > 0) {
					// Progress 1 with step 2 requests -1, which setProgress clamps to 0.
					layoutListener.seekBar.mSeekBar.setProgress(progress - step);
				}
			}
		}
	}
}
