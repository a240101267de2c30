/*
 * Passes a row click to the fragment together with the row's view holder, which holds the position
 * and instrument from the last bind; clicks are dropped while the fragment is hidden.
 */
package com.zenredor.sirix.favorites;

import android.view.View;

import xdroid.viewholder.ViewHolder;

class RowClickListener implements View.OnClickListener {
    final InstrumentViewBinder binder;
    final ViewHolder holder;

    RowClickListener(final InstrumentViewBinder binder, final ViewHolder holder) {
        this.binder = binder;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        if (binder.fragment.isVisible()) {
            binder.fragment.onItemClicked(holder);
        }
    }
}
