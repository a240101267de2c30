/*
 * A click moves the enabled range bar to the tagged progress and calls its progress handler;
 * negative tags are ignored.
 */
package com.zenredor.sirix.view.seekbar;

import android.view.View;

class RangeSeekBarNonNegativeClickListener implements View.OnClickListener {
	final RangeSeekBar seekBar;

	RangeSeekBarNonNegativeClickListener(RangeSeekBar s) {
		seekBar = s;
	}

	@Override
	public void onClick(View v) {
		if (seekBar.mSeekBar.isEnabled()) {
			int progress = (Integer) v.getTag();
			// For example, tag -1 changes nothing.
			if (progress >= 0) {
				seekBar.mSeekBar.setProgress(progress);
				seekBar.seekBarProgressChanged(progress, false);
			}
		}
	}
}
