/*
 * Main button handler of CTATradeForRealView; it forwards the tap as onActionClick and drops it
 * while no action listener is set.
 */
package com.zenredor.sirix.view.cta;

import android.view.View;

class TradeForRealActionListener implements View.OnClickListener {
    final CTATradeForRealView view;

    TradeForRealActionListener(CTATradeForRealView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        if (view.mCtaViewActionListener != null){
            view.mCtaViewActionListener.onActionClick();
        }
    }
}
