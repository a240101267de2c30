/*
 * Maps a selected integer to an ExperienceLevel, records it as the snapshot's score band, and
 * enables the fragment's liquid-assets seek bar.
 */
package com.zenredor.sirix.social.join.regulated;

import com.zenredor.sirix.v2.cache.OrderSession;
import com.zenredor.sirix.v2.model.ExperienceLevel;
import com.zenredor.sirix.view.ValueCallback;

class LiquidAssetsSelectionListener implements ValueCallback{
	final JoinRegulatedMainSourceOfIncomeFragment fragment;

	LiquidAssetsSelectionListener(JoinRegulatedMainSourceOfIncomeFragment fragment) {
		this.fragment = fragment;
	}
    @Override
	public void onValue(Object selectedValue) {
		// The cast assumes the callback delivers an Integer; an unmatched value stores nothing,
		// yet the seek bar is enabled regardless.
		final ExperienceLevel experienceLevel = ExperienceLevel
				.fromValue((Integer) selectedValue);
		if (experienceLevel != null) {
			OrderSession.getInstance().getSnapshot()
					.setScoreBand(experienceLevel);
		}

		fragment.liquidAssetsRangeSeekBar.enableView();
	}
}
