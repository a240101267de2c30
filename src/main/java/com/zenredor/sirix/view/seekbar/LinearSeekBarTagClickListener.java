/*
 * While enabled, a click moves the seek bar to the clicked view's Integer tag and reports that
 * progress.
 */
package com.zenredor.sirix.view.seekbar;

import android.view.View;

class LinearSeekBarTagClickListener implements View.OnClickListener {
	final LinearSeekBar seekBar;

	LinearSeekBarTagClickListener(LinearSeekBar s) {
		seekBar = s;
	}

	@Override
	public void onClick(View v) {
		if (seekBar.mSeekBar.isEnabled()) {
			// A missing tag throws NullPointerException on unboxing.
			int progress = (Integer) v.getTag();
			seekBar.mSeekBar.setProgress(progress);
			seekBar.seekBarProgressChanged(progress, false);
		}
	}
}
