/*
 * Clears the view's mAllowSetForcedSL flag when its action fires; it never sets it again.
 */
package com.zenredor.sirix.view;

class ForcedSlDisabler implements ActionListener {

    final BaseStopLossTakeProfitView view;


    ForcedSlDisabler ( BaseStopLossTakeProfitView view ) {
        this.view = view;
    }


    @Override
    public void onAction () {
        view.mAllowSetForcedSL = false;
    }
}
