/*
 * Records take-profit validity on the shared holder and then refreshes the instant execution text.
 * It does nothing when the holder's instant execution view is absent.
 */
package com.zenredor.sirix.positions.details.view;

import com.zenredor.sirix.view.CheckedListener;

class TakeProfitValidityHandler implements CheckedListener {

    final EditPendingOrderViewHolder holder;

    TakeProfitValidityHandler(EditPendingOrderViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onStopLossToggled(boolean isChecked) {
        if (holder.mInstantExecution != null) {
            holder.mIsTakeProfitValid = isChecked;
            holder.setInstantExecutionText();
        }
    }
}
