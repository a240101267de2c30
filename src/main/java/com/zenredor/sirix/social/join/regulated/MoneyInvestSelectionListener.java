/*
 * Stores a selected amount as the snapshot's count and tells the fragment's filled-out listener,
 * if one is set.
 */
package com.zenredor.sirix.social.join.regulated;

import com.zenredor.sirix.v2.cache.OrderSession;
import com.zenredor.sirix.view.ValueCallback;

class MoneyInvestSelectionListener implements ValueCallback{
	final JoinRegulatedMoneyInvestFragment fragment;
	
	MoneyInvestSelectionListener(JoinRegulatedMoneyInvestFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onValue(Object selectedValue) {
		// -1 means no selection: the count is left as it was, yet the listener is still notified.
		if ((int) selectedValue != -1) {
			OrderSession.getInstance().getSnapshot()
					.setCount((int) selectedValue);
		}
		if (fragment.fragmentFilledOutListener != null) {
			fragment.fragmentFilledOutListener.onFragmentFilledOut();
		}

	}
}
