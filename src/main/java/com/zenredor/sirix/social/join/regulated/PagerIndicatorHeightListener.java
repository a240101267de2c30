/*
 * Sizes the pager indicator once the view pager has been laid out, giving it one page's share of
 * the pager's height.
 */
package com.zenredor.sirix.social.join.regulated;

import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

// Set the pagerIndicator height using viewPager height
class PagerIndicatorHeightListener implements ViewTreeObserver.OnGlobalLayoutListener {
	final JoinRegulatedActivity activity;

	PagerIndicatorHeightListener(JoinRegulatedActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onGlobalLayout() {
		// Removing itself first makes this run only on the first layout pass.
		activity.viewPager.getViewTreeObserver().removeOnGlobalLayoutListener(
				this);

		LinearLayout.LayoutParams LLparamsPagerIndicator = (LinearLayout.LayoutParams) activity.pagerIndicator
				.getLayoutParams();
		// Integer division, e.g. a 600 px pager with 4 fragments gives 150 px; the adapter must
		// hold at least one fragment.
		LLparamsPagerIndicator.height = activity.viewPager.getHeight()
				/ ( (ContentFragmentAdapter) activity.viewPager.getAdapter() )
						.getAllFragmentsCount();
		activity.pagerIndicator.setLayoutParams(LLparamsPagerIndicator);
	}
	
}
