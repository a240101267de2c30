/*
 * Callbacks reporting a new amount and a change in seek-bar visibility.
 */
package com.zenredor.sirix.view;

import java.math.BigDecimal;

public interface AmountControlListener {
    void onAmountChanged(BigDecimal amount);

    void onSeekBarVisibilityChanged(boolean visible);
}
