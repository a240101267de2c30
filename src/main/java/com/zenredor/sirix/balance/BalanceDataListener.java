/*
 * Adapts provider callbacks to the balance fragment: new data goes to onGetAccountSummarySuccess
 * and failures go to onGetAccountSummaryFailed. The failure details are dropped.
 */
package com.zenredor.sirix.balance;

import com.zenredor.sirix.model.backend.data.RequestFailedInfo;
import com.zenredor.sirix.model.frontend.data.BalanceSummary;
import com.zenredor.sirix.model.frontend.providers.IDataProvider;

class BalanceDataListener implements IDataProvider.OnNewDataListener {

    final AbstractBalanceFragment fragment;

    BalanceDataListener(AbstractBalanceFragment fragment) {
        this.fragment = fragment;
    }

    public void dispatchSummary(BalanceSummary summary) {
        fragment.onGetAccountSummarySuccess(summary);
    }

    @Override
    public void onFailed(RequestFailedInfo requestFailedInfo) {
        fragment.onGetAccountSummaryFailed();
    }

    @Override
    public void onNewData(Object summary) {
        // Data that is not a BalanceSummary throws ClassCastException here.
        dispatchSummary((BalanceSummary) summary);
    }
}
