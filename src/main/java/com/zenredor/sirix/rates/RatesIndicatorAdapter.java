/*
 * Bridges a com.viewpagerindicator base class to the rates carousel fragment: a() returns a title
 * provider bound to this adapter, a(int) selects that position on the fragment's carousel, and the
 * listener passed to a(c_2) is kept in the fragment's mIndicatorListener.
 */
package com.zenredor.sirix.rates;

class RatesIndicatorAdapter extends com.viewpagerindicator.f {

    final RatesCarouselFragment fragment;

    RatesIndicatorAdapter(RatesCarouselFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public com.viewpagerindicator.b_2 a() {
        return new RatesIndicatorTitleProvider(this);
    }

    @Override public void a(int position) {
        fragment.mCarousel.setSelection(position);
    }

    @Override
    public void a(com.viewpagerindicator.c_2 iIndicatorListener) {
        fragment.mIndicatorListener = iIndicatorListener;
    }
}
