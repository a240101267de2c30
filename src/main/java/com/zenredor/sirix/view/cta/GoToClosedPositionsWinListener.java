/*
 * Bottom text handler for RealWinClosePosition; it forwards to onGoToClosedPositions and ignores
 * taps while no action listener is set.
 */
package com.zenredor.sirix.view.cta;

import android.view.View;

class GoToClosedPositionsWinListener implements View.OnClickListener {
    final CTAClosedPositionView view;

    GoToClosedPositionsWinListener(CTAClosedPositionView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        if (view.mCtaViewActionListener != null){
            view.mCtaViewActionListener.onGoToClosedPositions();
        }
    }
}
