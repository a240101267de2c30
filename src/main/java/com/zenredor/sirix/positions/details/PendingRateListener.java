/*
 * Pushes rate updates for a pending order into the fragment's edit view holder and shows failures
 * as a toast; both happen only while the fragment is visible.
 */
package com.zenredor.sirix.positions.details;

import com.zenredor.sirix.model.backend.data.RequestFailedInfo;
import com.zenredor.sirix.model.backend.domain.InstrumentRate;
import com.zenredor.sirix.model.frontend.providers.IDataProvider;
import com.zenredor.sirix.utils.UiHelper;

class PendingRateListener implements IDataProvider.OnNewDataListener {
    final BasePendingFragment fragment;

    PendingRateListener(BasePendingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFailed(RequestFailedInfo info) {
        if (fragment.isVisible()) {
            UiHelper.showToastText(info.getMessage(fragment.getResources()));
        }
    }

    @Override
    public void onNewData(Object data) {
        // The data is cast to InstrumentRate; any other type throws ClassCastException.
        updateOnNewRate((InstrumentRate) data);
    }

    public void updateOnNewRate(InstrumentRate rate) {
        // The rate itself is unused; the holder rereads the view model and the pending order.
        if (fragment.isVisible()) {
            fragment.mEditOrderViewHolder.updateOnNewData(fragment.getViewModel(), fragment.mPendingOrder);
        }
    }
}
