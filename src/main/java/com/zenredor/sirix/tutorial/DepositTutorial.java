/*
 * Fills the deposit step. The toolbar and deposit button are highlighted, and the arrow points at
 * the deposit button using the favorites pointer margin. The header is hidden and the single
 * sentence is right-aligned.
 */
package com.zenredor.sirix.tutorial;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;

import com.hxfx.mobile.R;
import com.zenredor.sirix.widgets.tutorial.TutorialOverlay;

public class DepositTutorial extends BaseTutorial {
	public DepositTutorial(Activity a) {
		super(a);
	}

	@Override
	protected void fillViews(TutorialOverlay parent, TutorialViews views) {
		parent.addTargetView(R.id.toolbar);
		parent.addTargetView(R.id.deposit);
		parent.setPointerTarget(R.id.deposit);
		parent.setPointerDrawable(R.drawable.screen4_arrow, 0.76296296296f,
		                          getActivity().getResources().getDimensionPixelSize(R.dimen.tutorial_favorites_pointer_margin), true, true);

		views.header.setVisibility(View.GONE);
		views.text.setText(getActivity().getString(R.string.press_here_to_deposit));
		// Gravity.RIGHT is absolute, so in right-to-left layouts it does not flip, unlike
		// Gravity.END in the real-trade step.
		views.text.setGravity(Gravity.RIGHT);
		markRunning();
	}
}
