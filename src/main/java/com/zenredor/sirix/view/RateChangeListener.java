/*
 * Callbacks for a new rate value and for whether the entry was emptied.
 */
package com.zenredor.sirix.view;

import java.math.BigDecimal;

public interface RateChangeListener {
    void onRateChanged(BigDecimal rate);

    void onAllDigitDeleted(boolean allDeleted);
}
