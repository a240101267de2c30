package com.zenredor.sirix.view;

import java.math.BigDecimal;

/**
 * Callback for a chosen amount.
 */
public interface AmountListener {
    /**
     *
     * Notifies classes that the amount changed.
     */
    void onAmountSelected(BigDecimal amount);
}
