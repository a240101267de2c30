/*
 * Turns any amount chosen in the close-position rate picker into a full refresh of the
 * close-position fragment.
 */
package com.zenredor.sirix.positions.details;

import java.math.BigDecimal;

import com.zenredor.sirix.view.AmountListener;

class ClosePositionRateListener implements AmountListener {
    final ClosePositionDetailsFragment fragment;

    ClosePositionRateListener(ClosePositionDetailsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAmountSelected(BigDecimal amount) {
        fragment.notifyDataChanged();
    }
}
