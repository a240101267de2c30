package com.zenredor.sirix.rates;

import com.hxfx.mobile.R;
import com.zenredor.sirix.widgets.carousel.CarouselView;
import com.zenredor.sirix.widgets.carousel.CarouselScrollListener;

import xdroid.eventbus.EventBus;

/**
 * Listen for selection events for instruments on carousel.
 */
class RatesCarouselListener implements CarouselScrollListener {

    final RatesCarouselFragment fragment;

    RatesCarouselListener(RatesCarouselFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Forwards the raw scroll progress so the page indicator follows the carousel while it moves,
     * before any item is settled.
     */
    @Override public void onScroll(int position, float positionOffset) {
        fragment.notifyIndicatorScroll(position, positionOffset);
    }

    /**
     * Runs the fragment's selection handling first, then asks the activity to move the tutorial on
     * to its next step.
     */
    @Override public void onItemSelected(CarouselView carousel, int position) {
        fragment.onItemSelected(carousel, position, true);
        // Rates that came while the carousel was scrolling are applied once it settles.
        if (fragment.mPendingData != null) {
            fragment.onNewInstrumentRates(fragment.mPendingData);
        }
        EventBus.send(fragment.getActivity(), R.id.ev_show_next_tutorial);
    }
}
