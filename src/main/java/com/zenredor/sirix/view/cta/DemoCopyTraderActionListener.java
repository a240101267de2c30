/*
 * Main button handler of CTADemoCopyTraderView; it forwards the tap as onActionClick and drops it
 * while no action listener is set.
 */
package com.zenredor.sirix.view.cta;

import android.view.View;

class DemoCopyTraderActionListener implements View.OnClickListener {
    final CTADemoCopyTraderView view;

    DemoCopyTraderActionListener(CTADemoCopyTraderView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        if (view.mCtaViewActionListener != null){
            view.mCtaViewActionListener.onActionClick();
        }
    }
}
