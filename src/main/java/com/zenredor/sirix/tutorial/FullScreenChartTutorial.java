/*
 * Fills the full-screen chart step, highlighting the charts and periodicity areas, making a phone
 * icon visible and labelling the button Next.
 */
package com.zenredor.sirix.tutorial;

import android.app.Activity;
import android.view.View;

import com.hxfx.mobile.R;
import com.zenredor.sirix.widgets.tutorial.TutorialOverlay;

public class FullScreenChartTutorial extends BaseTutorial {
	public FullScreenChartTutorial(Activity a) {
		super(a);
		// With state -1, isActive() returns false from construction, so this step starts inactive
		// until setState changes it.
		setState(-1);
	}

	/**
	 * Records completion without an instance, under the same canonical-name key that complete()
	 * would write.
	 */
	public static void markCompleted() {
		TutorialStatusStore.setStatus(FullScreenChartTutorial.class.getCanonicalName(), TutorialStatus.COMPLETED);
	}

	@Override
	protected void fillViews(TutorialOverlay parent, TutorialViews views) {
		parent.addTargetView(R.id.charts_container);
		parent.addTargetView(R.id.periodicity_fragment);

		views.icon.setImageResource(R.drawable.phone_icon);
		views.icon.setVisibility(View.VISIBLE);
		views.header.setText(getActivity().getString(R.string.full_screen_chart_display));
		views.text.setText(getActivity().getString(R.string.rotate_to_display_a_full_screen_chart));
		views.nextButton.setText(getActivity().getString(R.string.next));

		markRunning();
	}
}
