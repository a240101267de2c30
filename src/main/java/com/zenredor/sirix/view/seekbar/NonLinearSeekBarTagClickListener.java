/*
 * While enabled, a click sets progress to the tagged section index times the section length.
 */
package com.zenredor.sirix.view.seekbar;

import android.view.View;

class NonLinearSeekBarTagClickListener implements View.OnClickListener {
	final NonLinearSeekBar seekBar;

	NonLinearSeekBarTagClickListener(NonLinearSeekBar s) {
		seekBar = s;
	}

	@Override
	public void onClick(View v) {
		if (seekBar.mSeekBar.isEnabled()) {
			int num = (Integer) v.getTag();
			// For example, tag 3 and length 25 give 75.
			seekBar.mSeekBar.setProgress((int) ((float) num * seekBar.mSectionProgressLength));
		}
	}
}
