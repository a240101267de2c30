/*
 * A click moves the enabled range bar to the non-negative tagged progress and passes that value to
 * its progress handler.
 */
package com.zenredor.sirix.view.seekbar;

import android.view.View;

class RangeSeekBarTagClickListener implements View.OnClickListener {
	final RangeSeekBar seekBar;

	RangeSeekBarTagClickListener(RangeSeekBar s) {
		seekBar = s;
	}

	@Override
	public void onClick(View v) {
		if (seekBar.mSeekBar.isEnabled()) {
			int progress = (Integer) v.getTag();
			if (progress >= 0) {
				// The (int) casts do not change the value, which is already an int.
				seekBar.mSeekBar.setProgress((int) progress);
				seekBar.seekBarProgressChanged((int) progress, false);
			}
		}
	}
}
