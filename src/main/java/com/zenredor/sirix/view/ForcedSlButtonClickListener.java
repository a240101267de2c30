/*
 * Opens a RegulatedForcedSLDialog for the Order kind on each click; the view supplies only its
 * context.
 */
package com.zenredor.sirix.view;

import android.view.View;

class ForcedSlButtonClickListener implements View.OnClickListener {

    final BaseStopLossTakeProfitView view;


    ForcedSlButtonClickListener ( BaseStopLossTakeProfitView view ) {
        this.view = view;
    }


    @Override
    public void onClick ( View v ) {
        new RegulatedForcedSLDialog( view.getContext(), OrderKind.Order ).show();
    }
}
