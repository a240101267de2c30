/*
 * Fills the shared tutorial card for the account balance step. It highlights the balance area and
 * the floating button, and shows a header and a sentence with an inline plus icon. It then points
 * an arrow at the floating button container and registers itself as the running tutorial.
 */
package com.zenredor.sirix.tutorial;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Build;

import com.hxfx.mobile.R;
import com.zenredor.sirix.widgets.tutorial.TutorialOverlay;

public class AccountBalanceTutorial extends BaseTutorial {

	public AccountBalanceTutorial(Activity a) {
		super(a);
	}

	@Override
	protected void fillViews(TutorialOverlay parent, TutorialViews views) {
		parent.addTargetView(R.id.balance_container);
		parent.addTargetView(R.id.floating_button_container, R.id.floating_button);

		views.header.setText(getActivity().getString(R.string.account_summary));


		// Context.getDrawable exists only from Lollipop (API 21), so older releases load the same
		// icon through Resources.getDrawable.
		Drawable d = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) ? getActivity().getDrawable
				(R.drawable.small_plus_icon) : getActivity().getResources().getDrawable(R.drawable.small_plus_icon);

		views.text.setTextWithIcon(getActivity().getString(R.string.monitor_your_pl_balance_and_equity_click_to_view_account_details_use_the), d, getActivity()
				.getString(R.string.button_to_trade));

		views.nextButton.setText(getActivity().getString(R.string.got_it));
		//Pointer
		parent.setPointerTarget(R.id.floating_button_container);
		parent.setPointerDrawable(R.drawable.screen3_arrow, 0.8238994f,
				(int)getActivity().getResources().getDimensionPixelSize(R.dimen.tutorial_account_balance_pointer_margin), false,
				true);

		markRunning();
	}
}
