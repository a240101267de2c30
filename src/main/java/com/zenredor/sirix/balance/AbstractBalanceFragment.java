/*
 * Base for the balance fragments: it creates one BalanceViewModel on first use, fed by the service
 * locator's balance summary provider. A BalanceDataListener routes the model's results to the
 * subclass callbacks onGetAccountSummarySuccess and onGetAccountSummaryFailed. Updates start in
 * onResume and stop in onPause, so they run only while the fragment is resumed.
 */
package com.zenredor.sirix.balance;

import com.zenredor.sirix.basics.BaseFragment;
import com.zenredor.sirix.model.frontend.data.BalanceSummary;
import com.zenredor.sirix.model.frontend.viewmodels.BalanceViewModel;
import com.zenredor.sirix.utils.ServiceLocator;

public abstract class AbstractBalanceFragment extends BaseFragment {

    private BalanceViewModel mModel;

    protected BalanceViewModel getViewModel() {
        // The model is built once and reused, so onPause and onResume stop and start the same
        // instance.
        if (mModel == null) {
            mModel = new BalanceViewModel(ServiceLocator.getBalanceSummaryProvider(), new BalanceDataListener(this));
        }

        return mModel;
    }

    public abstract void onGetAccountSummaryFailed();

    public abstract void onGetAccountSummarySuccess(BalanceSummary summary);

    @Override
    public void onPause() {
        super.onPause();
        BalanceViewModel model = getViewModel();
        model.stopDataUpdate();
    }

    @Override
    public void onResume() {
        super.onResume();
        BalanceViewModel model = getViewModel();
        model.startDataUpdate();
    }
}
