/*
 * Bottom text handler for RealLooseClosePosition; it forwards to onGoToClosedPositions, the same
 * callback the win variant uses, and ignores taps without a listener.
 */
package com.zenredor.sirix.view.cta;

import android.view.View;

class GoToClosedPositionsLooseListener implements View.OnClickListener {
    final CTAClosedPositionView view;

    GoToClosedPositionsLooseListener(CTAClosedPositionView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        if (view.mCtaViewActionListener != null){
            view.mCtaViewActionListener.onGoToClosedPositions();
        }
    }
}
