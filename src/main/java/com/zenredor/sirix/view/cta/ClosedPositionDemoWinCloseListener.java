/*
 * Bottom text handler for DemoWinClosePosition; it closes the panel through closeCTA, which
 * ignores the tap without a listener.
 */
package com.zenredor.sirix.view.cta;

import android.view.View;

class ClosedPositionDemoWinCloseListener implements View.OnClickListener {
    final CTAClosedPositionView view;

    ClosedPositionDemoWinCloseListener(CTAClosedPositionView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        view.closeCTA();
    }
}
