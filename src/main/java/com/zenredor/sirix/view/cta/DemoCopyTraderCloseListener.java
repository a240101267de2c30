/*
 * Bottom text handler of CTADemoCopyTraderView; it forwards the tap as onCloseClick and drops it
 * while no action listener is set.
 */
package com.zenredor.sirix.view.cta;

import android.view.View;

class DemoCopyTraderCloseListener implements View.OnClickListener {
    final CTADemoCopyTraderView view;

    DemoCopyTraderCloseListener(CTADemoCopyTraderView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        if (view.mCtaViewActionListener != null){
            view.mCtaViewActionListener.onCloseClick();
        }
    }
}
