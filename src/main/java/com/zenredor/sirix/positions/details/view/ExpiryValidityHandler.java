/*
 * Forwards expiry-time validation results to the shared EditPendingOrderViewHolder. Only while its
 * instant execution view exists does it store the flag and refresh the instant execution text;
 * otherwise the result is dropped.
 */
package com.zenredor.sirix.positions.details.view;

import com.zenredor.sirix.view.ValidationListener;

class ExpiryValidityHandler implements ValidationListener {

    final EditPendingOrderViewHolder holder;

    ExpiryValidityHandler(EditPendingOrderViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onValidated(boolean isValid) {
        if (holder.mInstantExecution != null) {
            holder.mIsExpiryTimeValid = isValid;
            holder.setInstantExecutionText();
        }
    }
}
