/*
 * Passes the take-profit check state to the view, then refreshes its colours. The colours
 * therefore reflect the enabled state just set.
 */
package com.zenredor.sirix.view;

import android.widget.CompoundButton;

class TakeProfitCheckListener implements CompoundButton.OnCheckedChangeListener {

    final BaseStopLossTakeProfitView view;


    TakeProfitCheckListener ( BaseStopLossTakeProfitView view ) {
        this.view = view;
    }


    @Override
    public void onCheckedChanged ( CompoundButton buttonView, boolean isChecked ) {
        view.setTakeProfitEnabled( isChecked );
        view.updateSlTpColors();
    }
}
