/*
 * Click handler for the back icon of CTAClosedPositionView; it only calls closeCTA, which skips
 * when no action listener is set.
 */
package com.zenredor.sirix.view.cta;

import android.view.View;

class ClosedPositionCloseListener implements View.OnClickListener {
    final CTAClosedPositionView view;

    ClosedPositionCloseListener(CTAClosedPositionView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        view.closeCTA();
    }
}
