/*
 * Reads everything through the owning adapter's fragment on each call: a() gives the carousel
 * adapter's item count and a(int) the instrument name at that position.
 */
package com.zenredor.sirix.rates;

class RatesIndicatorTitleProvider implements com.viewpagerindicator.b_2 {
    
    final RatesIndicatorAdapter owner;
    
    RatesIndicatorTitleProvider(RatesIndicatorAdapter owner) {
        this.owner = owner;
    }

    @Override public int a() {
        return owner.fragment.mAdapter.getItemCount();
    }

    @Override public CharSequence a(int position) {
        return owner.fragment.getInstrumentNameFromAdapter(position);
    }
}
