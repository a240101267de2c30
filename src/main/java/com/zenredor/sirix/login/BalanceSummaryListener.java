/*
 * Feeds balance-summary arrivals into the login fragment's completion check, marking the summary
 * loaded only while the fragment is visible.
 */
package com.zenredor.sirix.login;

import com.zenredor.sirix.model.backend.data.RequestFailedInfo;
import com.zenredor.sirix.model.frontend.data.BalanceSummary;
import com.zenredor.sirix.model.frontend.providers.IDataProvider;

class BalanceSummaryListener implements IDataProvider.OnNewDataListener<BalanceSummary> {

    final LoginFragment fragment;

    BalanceSummaryListener(final LoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onNewData(final BalanceSummary data) {
        onBalanceSummaryLoaded(data);
    }

    @Override
    public void onFailed(final RequestFailedInfo failedInfo) {
    }

    public void onBalanceSummaryLoaded(final BalanceSummary balanceSummary) {
        // Data that arrives while the fragment is hidden is dropped: the flag stays unset and
        // checkIfLoginComplete is not called.
        if (fragment.isVisible()) {
            fragment.mIsBalanceSummaryLoaded = true;
            fragment.checkIfLoginComplete();
        }
    }
}
