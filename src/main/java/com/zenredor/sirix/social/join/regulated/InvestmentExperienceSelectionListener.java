/*
 * Turns a selected integer into a TradingFrequency, stores it as the order snapshot's frequency,
 * then enables the fragment's five-button multi-selection view.
 */
package com.zenredor.sirix.social.join.regulated;

import com.zenredor.sirix.v2.cache.OrderSession;
import com.zenredor.sirix.v2.model.TradingFrequency;
import com.zenredor.sirix.view.ValueCallback;

class InvestmentExperienceSelectionListener implements ValueCallback<Integer>{
	final JoinRegulatedTradingExperienceFragment fragment;

	InvestmentExperienceSelectionListener(JoinRegulatedTradingExperienceFragment fragment) {
		this.fragment = fragment;
	}

    @Override
	public void onValue(Integer selectedValue) {
		final TradingFrequency tradingFrequency = TradingFrequency
				.fromValue(selectedValue);
		// A value with no matching frequency leaves the snapshot unchanged, but the view below is
		// still enabled.
		if (tradingFrequency != null) {
			OrderSession
					.getInstance()
					.getSnapshot()
					.setFrequency(tradingFrequency);
		}
		fragment.fiveButtonsMultiSelectionView.enableView();
	}

}
