/*
 * Records stop-loss validity on the shared holder and re-renders the instant execution text. Both
 * steps are skipped when the instant execution view is null.
 */
package com.zenredor.sirix.positions.details.view;

import com.zenredor.sirix.view.CheckedListener;

class StopLossValidityHandler implements CheckedListener {

    final EditPendingOrderViewHolder holder;

    StopLossValidityHandler(EditPendingOrderViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onStopLossToggled(boolean isChecked) {
        if (holder.mInstantExecution != null) {
            holder.mIsStopLossValid = isChecked;
            holder.setInstantExecutionText();
        }
    }
}
