/*
 * Runs once, after the first global layout when widths are known: it sizes the seek bar, attaches
 * SeekBarChangeForwarder, sizes the thumb, and then calls finishInflated.
 */
package com.zenredor.sirix.view.seekbar;

import android.util.TypedValue;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

class SeekBarLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
	final LinearSeekBar seekBar;

	SeekBarLayoutListener(LinearSeekBar seekBar) {
		this.seekBar = seekBar;
	}

	@Override
	public void onGlobalLayout() {
		try {
			// Removing itself first keeps later layouts from resizing the bar again.
			seekBar.mSeekBar.getViewTreeObserver().removeOnGlobalLayoutListener(this);
			// Spans from the centre of the first equally weighted label to the centre of the last,
			// plus both paddings; a 500 px container with 5 labels gives 400 plus padding.
			float mVisibleAreaWidth = seekBar.mSeekBar.getPaddingLeft()
					+ (seekBar.mLabelsContainer.getWidth()
							* ((seekBar.mLabelsDataSet.length - 1.0f) / seekBar.mLabelsDataSet.length));
			mVisibleAreaWidth += seekBar.mSeekBar.getPaddingRight();
			LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) seekBar.mSeekBar.getLayoutParams();
			params.width = (int) mVisibleAreaWidth;
			seekBar.mSeekBar.setLayoutParams(params);
			seekBar.mSeekBar.setOnSeekBarChangeListener(new SeekBarChangeForwarder(this));
			int thumbDimensions = (int) TypedValue.applyDimension(1, 16.0f, seekBar.getResources().getDisplayMetrics());
			seekBar.setThumbnail(thumbDimensions, thumbDimensions, seekBar.mSeekBar.getPaddingLeft() / 2);
			// finishInflated runs last, after the forwarder and thumb are in place.
			seekBar.finishInflated();
		} catch (Exception ex) {
			// Any exception is printed and the remaining steps are skipped.
			ex.printStackTrace();
		}
	}
}
