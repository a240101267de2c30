/*
 * Receives rate lists and failures from a data provider. Each list is wrapped in a NewDataRunnable
 * and posted through the fragment, so it is applied later and only if the fragment is then
 * visible. A failure shows the request's message as a toast, resolved with the fragment's
 * resources.
 */
package com.zenredor.sirix.rates;

import com.zenredor.sirix.model.backend.data.RequestFailedInfo;
import com.zenredor.sirix.model.backend.domain.InstrumentRate;
import com.zenredor.sirix.model.frontend.providers.IDataProvider;
import com.zenredor.sirix.utils.UiHelper;

import xdroid.collections.Indexed;

class RatesDataListener implements IDataProvider.OnNewListDataListener {
    final AbstractRatesFragment fragment;

    RatesDataListener(AbstractRatesFragment f) {
        this.fragment = f;
    }

    public void postNewData(Indexed<InstrumentRate> newData) {
        fragment.post(new NewDataRunnable(this, newData));
    }

    @Override
    public void onFailed(RequestFailedInfo info) {
        UiHelper.showToastText(info.getMessage(fragment.getResources()));
    }

    @Override
    public void onNewData(Object newData) {
        postNewData((Indexed<InstrumentRate>) newData);
    }
}
