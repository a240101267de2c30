/*
 * Takes balance data from a provider and pushes it into BaseActivity, but only when the balance
 * value has changed. On a change it toggles the zero-balance popup, refreshes the options menu and
 * notifies the activity.
 */
package com.zenredor.sirix.basics;

import com.zenredor.sirix.model.backend.data.RequestFailedInfo;
import com.zenredor.sirix.model.frontend.data.BalanceSummary;
import com.zenredor.sirix.model.frontend.providers.IDataProvider;

import java.math.BigDecimal;

class BalanceDataListener implements IDataProvider.OnNewDataListener {

    final BaseActivity activity;

    BalanceDataListener(BaseActivity activity) {
        this.activity = activity;
    }

    public void updateBalance(BalanceSummary balanceSummary) {
        // The null check lets the first update through. BigDecimal.equals also compares scale, so
        // a move from 0 to 0.00 counts as a change.
        if (activity.mBalanceValue == null
                || !activity.mBalanceValue.equals(balanceSummary.getBalance().getValue())) {
            activity.mBalanceValue = balanceSummary.getBalance().getValue();

            // Display zero-balance popup if the balance happened to be zero
            if (activity.mBalanceValue != null && BigDecimal.ZERO.compareTo(activity.mBalanceValue) == 0) {
                activity.showZeroBalancePopup();
            } else {
                activity.hideZeroBalancePopup();
            }

            activity.invalidateOptionsMenu();
            activity.onGetBalance();
        }
    }

    @Override
    public void onNewData(Object data) {
        // Assumes the provider delivers a BalanceSummary; any other type throws
        // ClassCastException.
        updateBalance((BalanceSummary) data);
    }

    @Override
    public void onFailed(RequestFailedInfo requestFailedInfo) {
    }
}
