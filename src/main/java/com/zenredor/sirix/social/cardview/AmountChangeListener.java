/*
 * Callback receiving a card's copy name with a newly selected copy amount.
 */
package com.zenredor.sirix.social.cardview;

import java.math.BigDecimal;

public interface AmountChangeListener {

    void onAmountChanged(String name, BigDecimal amount);
}
