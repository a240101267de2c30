/*
 * Receives rate updates from the edit screen's view model, refreshes the stop-loss/take-profit
 * validation hint, and shows failures as a toast.
 */
package com.zenredor.sirix.positions.details;

import com.zenredor.sirix.model.backend.data.RequestFailedInfo;
import com.zenredor.sirix.model.backend.domain.InstrumentRate;
import com.zenredor.sirix.model.frontend.providers.IDataProvider;
import com.zenredor.sirix.utils.UiHelper;

class EditRateListener implements IDataProvider.OnNewDataListener {
    final EditPositionDetailsFragment fragment;

    EditRateListener(EditPositionDetailsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFailed(RequestFailedInfo info) {
        // The toast is shown only while the fragment is attached, because the message needs its
        // resources.
        if (fragment.isAdded()) {
            UiHelper.showToastText(info.getMessage(fragment.getResources()));
        }
    }

    @Override
    public void onNewData(Object data) {
        // The data is cast to InstrumentRate; any other type throws ClassCastException.
        updateHintFromRate((InstrumentRate) data);
    }

    public void updateHintFromRate(InstrumentRate rate) {
        // The rate argument is unused; the hint is rebuilt from the position data. Nothing happens
        // for a detached fragment or when the view or instrument is missing.
        if (fragment.isAdded() &&  fragment.mStopLossTakeProfitView != null && fragment.getInstrument() != null) {
            fragment.mStopLossTakeProfitView.updateValidationHint(fragment.mPositionData.getAmount(),
                    fragment.mPositionData.isBuy(), fragment.mPositionData.getOpenRate(), fragment.getInstrument(),
                    fragment.mPositionData.getStopLossRateLimit());
        }
    }
}
