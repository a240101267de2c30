package com.zenredor.sirix.social.join.regulated;

import com.zenredor.sirix.v2.cache.OrderSession;
import com.zenredor.sirix.view.ValueCallback;

import java.util.ArrayList;

class InvestmentGoalsSelectionListener implements ValueCallback<Integer>{
	final JoinRegulatedTradingExperienceFragment fragment;

	InvestmentGoalsSelectionListener(JoinRegulatedTradingExperienceFragment fragment) {
		this.fragment = fragment;
	}
	@Override
	public void onValue(Integer selectedValue) {
		// The view state needs at least four entries, in the buttons' order as the page restores
		// them: skipped, reviewed, completed, approved; selectedValue itself is ignored.
		ArrayList<Boolean> viewState = fragment.fiveButtonsMultiSelectionView
				.getViewState();
		OrderSession.getInstance().getSnapshot()
				.setCompleted(viewState.get(2));
		OrderSession.getInstance().getSnapshot()
				.setSkipped(viewState.get(0));
		OrderSession.getInstance().getSnapshot()
				.setReviewed(viewState.get(1));
		OrderSession.getInstance().getSnapshot()
				.setApproved(viewState.get(3));

		// Completion is reported on every change, even when nothing is selected.
		if (fragment.fragmentFilledOutListener != null) {
			fragment.fragmentFilledOutListener.onFragmentFilledOut();
		}
	}

}
