/*
 * Relays amount-control events into the owning widget. A new amount goes to setAmount with flags
 * true and false. A visibility change stores null when visible or View.GONE when hidden, then asks
 * the widget to update its seek bar.
 */
package com.zenredor.sirix.view;

import android.view.View;

import java.math.BigDecimal;

class AmountControlListenerAdapter implements AmountControlListener {

    final AmountControlWidget owner;

    AmountControlListenerAdapter(AmountControlWidget owner) {
        this.owner = owner;
    }

    @Override
    public void onAmountChanged(BigDecimal amount) {
        owner.setAmount(amount, true, false);
    }

    @Override
    public void onSeekBarVisibilityChanged(boolean visible) {
        owner.mAmountSeekBarVisibilityByStep = visible ? null : Integer.valueOf(View.GONE);
        owner.updateSeekBarVisibility();
    }
}
