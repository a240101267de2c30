/*
 * Handles taps on carousel items only while the fragment is visible. If trading is locked it shows
 * a toast; otherwise it sends the instrument-clicked event, unless the carousel is still scrolling
 * or the tapped item is the favourites entry.
 */
package com.zenredor.sirix.rates;

import android.view.View;

import com.hxfx.mobile.R;
import com.zenredor.sirix.widgets.carousel.CarouselView;
import com.zenredor.sirix.widgets.carousel.OnItemClickListener;

import xdroid.eventbus.EventBus;
import xdroid.toaster.Toaster;

import com.zenredor.sirix.utils.ServiceLocator;

/**
 * Callback invoked when an instrument on the carousel has been clicked.
 */
class RatesItemClickListener implements OnItemClickListener {

    final RatesCarouselFragment fragment;

    RatesItemClickListener(RatesCarouselFragment fragment) {
        this.fragment = fragment;
    }

    @Override public void onItemClick(CarouselView carousel, View view, int position) {
        if (fragment.isVisible()) {
            if (ServiceLocator.getTradeabilityProvider().isTradingLocked()) {
                Toaster.toast(R.string.trading_is_unavailable);
            } else if (!fragment.isCarouselScrolling() && (!fragment.isFavoriteVisible() || position != fragment.getPositionOfMyFavorites())) {
                EventBus.send(fragment.getActivity(), R.id.ev_instrument_clicked);
            }
        }
    }
}
