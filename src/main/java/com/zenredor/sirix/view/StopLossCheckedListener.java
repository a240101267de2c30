/*
 * When the stop-loss switch toggles, enables or disables stop-loss on the owner view. It then
 * calls updateSlTpColors so the colours follow the new state.
 */
package com.zenredor.sirix.view;

import android.widget.CompoundButton;

class StopLossCheckedListener implements CompoundButton.OnCheckedChangeListener{

    final BaseStopLossTakeProfitView owner;

    StopLossCheckedListener(BaseStopLossTakeProfitView owner) {
        this.owner = owner;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        owner.setStopLossEnabled(isChecked);
        owner.updateSlTpColors();
    }
}
