/*
 * Fills the step that points at the balance container after a trader is copied. The header is
 * hidden and a single sentence is shown. The arrow reuses the drawable, ratio and margin dimension
 * of the account balance step, and the tutorial then registers as running.
 */
package com.zenredor.sirix.tutorial;

import android.app.Activity;
import android.view.View;

import com.hxfx.mobile.R;
import com.zenredor.sirix.widgets.tutorial.TutorialOverlay;

public class CopiedTradersTutorial extends BaseTutorial {

	public CopiedTradersTutorial(Activity a) {
		super(a);
	}

	@Override
	protected void fillViews(TutorialOverlay parent, TutorialViews views) {
		parent.addTargetView(R.id.balance_container, 0);

		views.header.setVisibility(View.GONE);
		views.text.setText(getActivity().getString(R.string.you_can_find_your_trader_you_just_copied_on_traders_i_copy_list_in_the_my_account));

		parent.setPointerTarget(R.id.balance_container);
		parent.setPointerDrawable(R.drawable.screen3_arrow, 0.8238994f,
				(int) getActivity().getResources().getDimensionPixelSize(R.dimen.tutorial_account_balance_pointer_margin), false,
				true);

		markRunning();
	}
}
