/*
 * Narrows the shared rates carousel for the order screen. It shows only full-trade instruments
 * that have both ask and bid prices, hides favorites and the indicator, and neither restores nor
 * saves a last instrument. Its view model is created on first use from the service locator's
 * providers and is kept for the fragment's lifetime.
 */
package com.zenredor.sirix.order;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import com.hxfx.mobile.R;
import com.zenredor.sirix.model.backend.domain.InstrumentRate;
import com.zenredor.sirix.model.frontend.viewmodels.rates.RatesViewModel;
import com.zenredor.sirix.rates.RatesCarouselFragment;
import com.zenredor.sirix.utils.ServiceLocator;

import xdroid.collections.ArrayListExt;
import xdroid.collections.Indexed;
import xdroid.collections.Prototypes;
import xdroid.core.Global;

/**
 * Represents {@link com.zenredor.sirix.rates.RatesCarouselFragment} for the Order part of
 * the app.
 */
public class OrderRatesCarouselFragment extends RatesCarouselFragment {
    private RatesViewModel mRatesViewModel;

    @Override
    protected void initLoader() {
        // do nothing
    }

    @Override
    protected boolean isFavoriteVisible() {
        return false;
    }

    @Override
    protected void onNewInstrumentRates(Indexed<InstrumentRate> instrumentRates) {
        ArrayListExt<InstrumentRate> newItems = Prototypes.newArrayList();
        final int size = instrumentRates.size();
        for (int i = 0; i < size; i++) {
            InstrumentRate rate = instrumentRates.get(i);
            // A rate missing either price, or not full-trade, is dropped; of three rates where one
            // has a null bid, two reach the carousel.
            if (rate.isFullTrade() && rate.getAsk() != null && rate.getBid() != null) {
                newItems.add(rate);
            }
        }

        super.onNewInstrumentRates(newItems);
    }

    @Override
    protected String restoreLastInstrument() {
        return null; /* do not restore last instrument */
    }

    @Override
    protected void saveInstrument(String instrumentName) {
        /* do not save instrument in preferences */
    }

    @Override
    protected RatesViewModel getViewModel() {
        // Created once and then reused, so every caller shares the same model.
        if (mRatesViewModel == null) {
            mRatesViewModel = new RatesViewModel(
                    ServiceLocator.getRatesProvider(),
                    ServiceLocator.getInstrumentsProvider(),
                    ServiceLocator.getFavoritesProvider(),
                    500L, false);
        }

        return mRatesViewModel;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.findViewById(R.id.indicator).setVisibility(View.GONE);
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) mCarousel.getLayoutParams();
        mCarousel.requestLayout();
        // The top margin comes from a dimension resource specific to the carousel inside the order
        // fragment.
        lp.topMargin = Global.getContext().getResources()
                .getDimensionPixelSize(R.dimen.rate_carousel_in_order_fragment_top_margin);
    }
}
