/*
 * Main button handler for DemoLooseClosePosition, where that button closes the panel through
 * closeCTA.
 */
package com.zenredor.sirix.view.cta;

import android.view.View;

class ClosedPositionDemoLooseCloseListener implements View.OnClickListener {
    final CTAClosedPositionView view;

    ClosedPositionDemoLooseCloseListener(CTAClosedPositionView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        view.closeCTA();
    }
}
