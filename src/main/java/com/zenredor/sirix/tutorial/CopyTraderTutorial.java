/*
 * Fills the copy-trader step. It highlights the social card and the copy button, and points the
 * arrow at the copy button with a 5 dp margin. It shows a header pushed down by 25 dp above the
 * explanation text.
 */
package com.zenredor.sirix.tutorial;

import android.app.Activity;
import android.util.TypedValue;

import com.hxfx.mobile.R;
import com.zenredor.sirix.v2.cache.OrderSession;
import com.zenredor.sirix.widgets.tutorial.TutorialOverlay;

public class CopyTraderTutorial extends BaseTutorial {
	public CopyTraderTutorial(Activity a) {
		super(a);
	}


	@Override
	protected void fillViews(TutorialOverlay parent, TutorialViews views) {
		parent.addTargetView(R.id.social_card, 0);
		parent.addTargetView(R.id.copy_button);

		parent.setPointerTarget(R.id.copy_button);

		parent.setPointerDrawable(R.drawable.screen4_arrow, 0.76296294f,
				(int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, getActivity().getResources().getDisplayMetrics()),
				true, false);


		views.header.setPadding(0, (int) TypedValue
			.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 25,
				getActivity().getResources().getDisplayMetrics()), 0, 0);

		views.header.setText(getActivity().getString(R.string.copy_or_watch_top_traders));
		views.text.setText(R.string.when_your_copied_trader_takes_actions_they_will_be_automatically_copied_to_your_account_press_the_copy_button);

		// On screens that the session context does not report as large, both texts shrink to 10 in
		// unit 2, which is TypedValue.COMPLEX_UNIT_SP (scaled pixels).
		if(!OrderSession.getInstance().getContext().isLargeScreen()){
			views.header.setTextSize(2, 10f);
			views.text.setTextSize(2, 10f);
		}

		markRunning();
	}
}
