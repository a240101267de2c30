/*
 * Reacts to page changes in the view pager by sliding the pager indicator down to the selected
 * slot and setting the next button's text and enabled state.
 */
package com.zenredor.sirix.social.join.regulated;

import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.widget.LinearLayout;

import com.hxfx.mobile.R;

// Listener for when a page is selected from viewPager.
class RegulatedPagerPageChangeListener implements OnPageChangeListener {
	final JoinRegulatedActivity activity;
	final ContentFragmentAdapter adapter;

	RegulatedPagerPageChangeListener(JoinRegulatedActivity activity,
			ContentFragmentAdapter adapter) {
		this.activity = activity;
		this.adapter = adapter;
	}

	@Override
	public void onPageScrolled(int position, float positionOffset,
			int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {

		LinearLayout.LayoutParams LLparamsPagerIndicator = (LinearLayout.LayoutParams) activity.pagerIndicator
				.getLayoutParams();
		// Top margin is slot height times position, e.g. 150 px at position 2 gives 300 px; the
		// height is the one set by PagerIndicatorHeightListener.
		LLparamsPagerIndicator.setMargins(0,
				LLparamsPagerIndicator.height * position, 0, 0);
		activity.pagerIndicator.setLayoutParams(LLparamsPagerIndicator);

		final int lastActiveFragmentPosition = adapter.getLastActiveFragmentPosition();
		// On the last page the button reads finish and is enabled only once all forms are filled;
		// elsewhere it reads next and is disabled on the last active fragment.
		if (position == (adapter.getAllFragmentsCount() - 1)) {
			activity.nextButton.setText(activity.getString(R.string.finish));
			activity.nextButton.setEnabled(activity.allFormsFilled);
		} else {
			activity.nextButton.setText(activity.getString(R.string.next));
			activity.nextButton.setEnabled((position != lastActiveFragmentPosition));
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}
