/*
 * Fills the profile cards step. The social card is highlighted and the header and text come from
 * string resources. No pointer arrow is set, and the tutorial registers as running.
 */
package com.zenredor.sirix.tutorial;

import android.app.Activity;

import com.hxfx.mobile.R;
import com.zenredor.sirix.widgets.tutorial.TutorialOverlay;

public class ProfileCardsTutorial extends BaseTutorial {


	public ProfileCardsTutorial(Activity a) {
		super(a);
	}

	@Override
	protected void fillViews(TutorialOverlay parent, TutorialViews views) {
		parent.addTargetView(R.id.social_card, 0);

		views.header.setText(R.string.take_a_quick_look_at_the_traders_profile_cards);
		views.text.setText(R.string.to_find_interesting_traders_scroll_through_the_profiles);

		markRunning();
	}

}
