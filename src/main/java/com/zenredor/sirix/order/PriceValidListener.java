/*
 * Stores a price validity result on the layout through the shared onStopLossToggled callback, and
 * redraws the instant execution text when that text view exists.
 */
package com.zenredor.sirix.order;

import com.zenredor.sirix.view.CheckedListener;

class PriceValidListener implements CheckedListener {

    final BaseOrderParentLayout layout;

    PriceValidListener(BaseOrderParentLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onStopLossToggled(boolean result) {
        if (layout.mExecutionTypeText != null) {
            layout.mIsPriceValid = result;
            layout.setInstantExecutionText();
        }
    }
}
