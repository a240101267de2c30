/*
 * Sends a SeekBar's change events to the owning LinearSeekBar's seekBarProgressChanged, reaching
 * it through the layout listener that created this forwarder; stopping a touch does nothing.
 */
package com.zenredor.sirix.view.seekbar;

import android.widget.SeekBar;

class SeekBarChangeForwarder implements SeekBar.OnSeekBarChangeListener {
	final SeekBarLayoutListener layoutListener;

	SeekBarChangeForwarder(SeekBarLayoutListener layoutListener) {
		this.layoutListener = layoutListener;
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		layoutListener.seekBar.seekBarProgressChanged(progress, fromUser);
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
		// A touch start re-reports the current progress, so even a tap without movement marks the
		// bar initiated and notifies the listener.
		layoutListener.seekBar.seekBarProgressChanged(seekBar.getProgress(), false);
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
	}
}
