/*
 * Receives price validity through CheckedListener's single callback. Only when the holder's
 * instant execution view is present does it store the flag in mIsPriceValid and refresh the
 * instant execution text.
 */
package com.zenredor.sirix.positions.details.view;

import com.zenredor.sirix.view.CheckedListener;

class PriceValidityHandler implements CheckedListener {

    final EditPendingOrderViewHolder holder;

    PriceValidityHandler(EditPendingOrderViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onStopLossToggled(boolean isChecked) {
        if (holder.mInstantExecution != null) {
            holder.mIsPriceValid = isChecked;
            holder.setInstantExecutionText();
        }
    }
}
