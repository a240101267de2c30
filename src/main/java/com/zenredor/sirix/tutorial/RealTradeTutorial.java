/*
 * Fills the real-trade step. The toolbar and real-trade button are highlighted, and the arrow
 * points at that button using the favorites pointer margin. The header is hidden and the text uses
 * Gravity.END, which follows the layout direction.
 */
package com.zenredor.sirix.tutorial;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;

import com.hxfx.mobile.R;
import com.zenredor.sirix.widgets.tutorial.TutorialOverlay;

public class RealTradeTutorial extends BaseTutorial {
	public RealTradeTutorial(Activity a) {
		super(a);
	}

	@Override
	protected void fillViews(TutorialOverlay parent, TutorialViews views) {
		parent.addTargetView(R.id.toolbar);
		parent.addTargetView(R.id.trade_real);
		parent.setPointerTarget(R.id.trade_real);
		parent.setPointerDrawable(R.drawable.screen4_arrow, 0.76296296296f,
		                          getActivity().getResources().getDimensionPixelSize(R.dimen.tutorial_favorites_pointer_margin), true, true);


		views.header.setVisibility(View.GONE);
		views.text.setText(getActivity().getString(R.string.press_here_to_start_trading_with_real_money));
		views.text.setGravity(Gravity.END);

		markRunning();
	}
}
