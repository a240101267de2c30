/*
 * Fills the switch-mode step. The toolbar and switch-mode control are highlighted, and the arrow
 * points at that control using the favorites pointer margin. Only the body text shows because the
 * header is hidden.
 */
package com.zenredor.sirix.tutorial;

import android.app.Activity;
import android.view.View;

import com.hxfx.mobile.R;
import com.zenredor.sirix.widgets.tutorial.TutorialOverlay;

public class SwitchModeTutorial extends BaseTutorial {
	public SwitchModeTutorial(Activity a) {
		super(a);
	}

	@Override
	protected void fillViews(TutorialOverlay parent, TutorialViews views) {
		parent.addTargetView(R.id.toolbar);
		parent.addTargetView(R.id.switch_mode);
		parent.setPointerTarget(R.id.switch_mode);
		parent.setPointerDrawable(R.drawable.screen4_arrow, 0.76296296296f,
		                          getActivity().getResources().getDimensionPixelSize(R.dimen.tutorial_favorites_pointer_margin), true, true);

		views.header.setVisibility(View.GONE);
		views.text.setText(getActivity().getString(R.string.switch_to_social_trading_to_discover_and_copy_the_best_traders));
		markRunning();
	}
}
