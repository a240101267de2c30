/*
 * Writes the stop loss validity flag on the layout and refreshes the instant execution text;
 * skipped entirely when the layout has no execution type text view.
 */
package com.zenredor.sirix.order;

import com.zenredor.sirix.view.CheckedListener;

class StopLossValidListener implements CheckedListener {

    final BaseOrderParentLayout layout;

    StopLossValidListener(BaseOrderParentLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onStopLossToggled(boolean checked) {
        if (layout.mExecutionTypeText != null) {
            layout.mIsStopLossValid = checked;
            layout.setInstantExecutionText();
        }
    }
}
