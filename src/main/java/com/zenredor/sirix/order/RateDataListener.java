/*
 * Receives instrument rate updates for the order fragment. Each new rate refreshes the layout from
 * the fragment's view model and then the amount selection widget. A failed request shows its
 * message as a toast.
 */
package com.zenredor.sirix.order;

import com.zenredor.sirix.model.backend.data.RequestFailedInfo;
import com.zenredor.sirix.model.backend.domain.InstrumentRate;
import com.zenredor.sirix.model.frontend.providers.IDataProvider;
import com.zenredor.sirix.utils.UiHelper;

class RateDataListener implements IDataProvider.OnNewDataListener<InstrumentRate> {

    final OrderTopTransparentFragment fragment;

    RateDataListener(OrderTopTransparentFragment fragment) {
        this.fragment = fragment;
    }

    public void onRateUpdated(InstrumentRate rate) {
        fragment.mLayout.update(fragment.getViewModel());
        fragment.updateSelectAmountWidget();
    }

    @Override
    public void onFailed(RequestFailedInfo requestFailedInfo) {
        UiHelper.showToastText(requestFailedInfo.getMessage(fragment.getResources()));
    }

    @Override
    public void onNewData(InstrumentRate data) {
        // The delivered rate is not passed on; both updates work from the view model.
        onRateUpdated(data);
    }
}
