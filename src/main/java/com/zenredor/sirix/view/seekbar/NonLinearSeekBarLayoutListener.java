/*
 * Runs once the seek bar has been laid out. It removes itself, places the floating text, then adds
 * minus and plus step buttons beside the bar. The buttons are centred vertically on the bar and
 * inset equally from the left and right edges. Each button's step action gets the opposite button
 * and does nothing while that one reports a finger down.
 */
package com.zenredor.sirix.view.seekbar;

import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.util.TypedValue;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.hxfx.mobile.R;
import com.zenredor.sirix.view.TimedImageView;

class NonLinearSeekBarLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
	final NonLinearSeekBar seekBar;

	NonLinearSeekBarLayoutListener(NonLinearSeekBar s) {
		seekBar = s;
	}

	/**
	 * Removing itself first stops later layout passes from adding another pair of buttons.
	 */
	@SuppressWarnings("deprecation")
	@Override
	public void onGlobalLayout() {
		// remove itself
		seekBar.mSeekBar.getViewTreeObserver()
				.removeOnGlobalLayoutListener(this);
		seekBar.setMarginFloatingTextView();

		// add plus and minus buttons beside the seek bar
		RelativeLayout mainLayout = (RelativeLayout) seekBar
				.findViewById(R.id.linearSeekBarMainLayout);
		TimedImageView ibPlus = new TimedImageView(seekBar.getContext());
		TimedImageView ibMinus = new TimedImageView(seekBar.getContext());
		ibPlus.setImageResource(R.drawable.non_linear_seekbar_plus);
		ibMinus.setImageResource(R.drawable.non_linear_seekbar_minus);

		int imageWidth;
		int imageHeight;
		// Only the minus drawable is measured, and its size is used for both buttons; a missing
		// drawable counts as 0 by 0.
		Drawable drawable = ContextCompat.getDrawable(seekBar.getContext(),
				R.drawable.non_linear_seekbar_minus);

		imageWidth = drawable != null ? drawable.getIntrinsicWidth() : 0;
		imageHeight = drawable != null ? drawable.getIntrinsicHeight() : 0;

		// set leftMargin on the left of vSeekBar
		int leftMargin = seekBar.mSeekBar.getLeft()
				+ seekBar.mSeekBar.getPaddingLeft()
				- seekBar.mSeekBar.getThumbOffset() - imageWidth
				- (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
						3.0F, seekBar.getResources()
								.getDisplayMetrics());

		// For example, left 10, padding 16, thumb offset 8, image 24 and a 3-pixel gap give -9,
		// which is clamped to 0.
		if (leftMargin < 0)
			leftMargin = 0;

		// get titleTV height
		int titleTVHeight = seekBar.mTitleTV.getHeight();

		// get title TV margin
		int titleTVMarginBottom = ((LinearLayout.LayoutParams) seekBar.mTitleTV.getLayoutParams()).bottomMargin;

		// For example, title 40, margin 8, bar top 0, bar height 40 and image 24 give 48 + 20 - 12
		// = 56.
		int topMargin = ((titleTVHeight + titleTVMarginBottom)
				+ seekBar.mSeekBar.getTop() + seekBar.mSeekBar.getHeight() / 2 - imageHeight / 2);

		if (topMargin < 0)
			topMargin = 0;

		// minus goes on the left
		RelativeLayout.LayoutParams paramsMinus = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		paramsMinus.setMargins(leftMargin, topMargin, 0, 0);
		paramsMinus.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		ibMinus.setLayoutParams(paramsMinus);
		// The step truncates section length over divider and raises 0 to 1; for example, 10 / 4
		// gives 2 and 3 / 4 gives 1.
		int step = (int) (seekBar.mSectionProgressLength / seekBar.mValueDivider) == 0 ? 1
				: (int) (seekBar.mSectionProgressLength / seekBar.mValueDivider);
		ibMinus.setOnPerformActionListener(new NonLinearStepBackAction(this, ibPlus, step));

		// set rightMargin on the right of vSeekBar
		RelativeLayout.LayoutParams paramsPlus = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		paramsPlus.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		paramsPlus.setMargins(0, topMargin, leftMargin, 0);
		ibPlus.setLayoutParams(paramsPlus);
		ibPlus.setOnPerformActionListener(new NonLinearStepForwardAction(this, ibMinus, step));

		// add both
		mainLayout.addView(ibMinus);
		mainLayout.addView(ibPlus);
	}
}
