/*
 * A click moves the enabled range bar to the tagged index and calls its progress handler, except
 * for the last label index.
 */
package com.zenredor.sirix.view.seekbar;

import android.view.View;

class RangeSeekBarLastTagClickListener implements View.OnClickListener {
	final RangeSeekBar seekBar;

	RangeSeekBarLastTagClickListener(RangeSeekBar s) {
		seekBar = s;
	}

	@Override
	public void onClick(View v) {
		int progress = (Integer) v.getTag();
		// With 5 labels, tag 4 is ignored.
		if (seekBar.mSeekBar.isEnabled() && progress < seekBar.mLabelsDataSet.length - 1) {
			seekBar.mSeekBar.setProgress(progress);
			seekBar.seekBarProgressChanged(progress, false);
		}
	}
}
