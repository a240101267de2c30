/*
 * Same pattern for take profit: the checked value becomes the layout's take profit validity flag,
 * followed by an instant execution text refresh when that view exists.
 */
package com.zenredor.sirix.order;

import com.zenredor.sirix.view.CheckedListener;

class TakeProfitValidListener implements CheckedListener {

    final BaseOrderParentLayout layout;

    TakeProfitValidListener(BaseOrderParentLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onStopLossToggled(boolean checked) {
        if (layout.mExecutionTypeText != null) {
            layout.mIsTakeProfitValid = checked;
            layout.setInstantExecutionText();
        }
    }
}
