/*
 * Fills the favorites step. It highlights the favorites label container and item, and points the
 * arrow at the star icon. It shows a header padded from the top, an instruction, and a "got it"
 * label on Next.
 */
package com.zenredor.sirix.tutorial;

import android.app.Activity;
import android.util.TypedValue;

import com.hxfx.mobile.R;
import com.zenredor.sirix.widgets.tutorial.TutorialOverlay;

public class FavoritesTutorial extends BaseTutorial {
	public FavoritesTutorial(Activity a) {
		super(a);
	}


	@Override
	protected void fillViews(TutorialOverlay parent, TutorialViews views) {
		parent.addTargetView(R.id.favorites_label_container, 0);
		parent.addTargetView(R.id.favorites_item);

		parent.setPointerTarget(R.id.favorites_icon);
		parent.setPointerDrawable(R.drawable.screen4_arrow, 0.76296294f,
		                          getActivity().getResources().getDimensionPixelSize(R.dimen.tutorial_favorites_pointer_margin), true, false);


		// applyDimension converts 25 dp to pixels for this display; at density 2.0 that is 50 px,
		// truncated by the int cast.
		views.header.setPadding(0, (int) TypedValue
				.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 25,
						getActivity().getResources().getDisplayMetrics()), 0, 0);
		views.header.setText(getActivity().getString(R.string.manage_your_favorites));
		views.text.setText(getActivity().getString(R.string.click_the_star_to_add_or_remove_carousel_instruments));
		views.nextButton.setText(getActivity().getString(R.string.got_it));

		markRunning();
	}
}
