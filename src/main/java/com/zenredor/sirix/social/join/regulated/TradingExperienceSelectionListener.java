/*
 * Maps a selected integer to a NetWorthRange, stores it as the snapshot's answer, then enables the
 * fragment's three-button tooltip view.
 */
package com.zenredor.sirix.social.join.regulated;

import com.zenredor.sirix.v2.cache.OrderSession;
import com.zenredor.sirix.v2.model.NetWorthRange;
import com.zenredor.sirix.view.ValueCallback;

class TradingExperienceSelectionListener implements ValueCallback<Integer>{
	final JoinRegulatedTradingExperienceFragment fragment;

	TradingExperienceSelectionListener(JoinRegulatedTradingExperienceFragment fragment) {
		this.fragment = fragment;
	}

    @Override
	public void onValue(Integer selectedValue) {
		final NetWorthRange netWorthRange = NetWorthRange
				.fromValue(selectedValue);
		// An unmatched value stores nothing; the tooltip view is enabled either way.
		if (netWorthRange != null) {
			OrderSession.getInstance().getSnapshot()
					.setAnswer(netWorthRange);
		}
		fragment.threeButtonsToolTipView.enableView();
	}

}
