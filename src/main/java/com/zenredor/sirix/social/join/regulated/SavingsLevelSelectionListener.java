/*
 * Maps a selected integer to a KnowledgeLevel and stores it as the snapshot's investment horizon.
 */
package com.zenredor.sirix.social.join.regulated;

import com.zenredor.sirix.v2.cache.OrderSession;
import com.zenredor.sirix.v2.model.KnowledgeLevel;
import com.zenredor.sirix.view.ValueCallback;

class SavingsLevelSelectionListener implements ValueCallback{
	final JoinRegulatedMainSourceOfIncomeFragment fragment;

	SavingsLevelSelectionListener(JoinRegulatedMainSourceOfIncomeFragment fragment) {
		this.fragment = fragment;
	}
	@Override
	public void onValue(Object selectedValue) {
		final  KnowledgeLevel knowledgeLevel = KnowledgeLevel
				.fromValue((Integer) selectedValue);
		// The filled-out listener is notified only when the value maps to a level; an unmatched
		// value changes nothing.
		if (knowledgeLevel != null) {
			OrderSession.getInstance().getSnapshot()
					.setInvestmentHorizon(knowledgeLevel);
			if (fragment.fragmentFilledOutListener != null) {
				fragment.fragmentFilledOutListener.onFragmentFilledOut();
			}
		}
	}
}
