/*
 * Main button handler for DemoWinClosePosition; it calls onActionClick directly and ignores the
 * tap while no action listener is set.
 */
package com.zenredor.sirix.view.cta;

import android.view.View;

class ClosedPositionDemoWinActionListener implements View.OnClickListener {
    final CTAClosedPositionView view;

    ClosedPositionDemoWinActionListener(CTAClosedPositionView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        if (view.mCtaViewActionListener != null){
            view.mCtaViewActionListener.onActionClick();
        }
    }
}
