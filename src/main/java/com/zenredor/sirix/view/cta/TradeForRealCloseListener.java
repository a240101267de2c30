/*
 * Bottom text handler of CTATradeForRealView; it forwards the tap as onCloseClick and drops it
 * while no listener is set.
 */
package com.zenredor.sirix.view.cta;

import android.view.View;

class TradeForRealCloseListener implements View.OnClickListener {
    final CTATradeForRealView view;

    TradeForRealCloseListener(CTATradeForRealView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        if (view.mCtaViewActionListener != null){
            view.mCtaViewActionListener.onCloseClick();
        }
    }
}
