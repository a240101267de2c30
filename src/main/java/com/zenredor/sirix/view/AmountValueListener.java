/*
 * Callbacks for a new decimal amount and for the minimum state toggling.
 */
package com.zenredor.sirix.view;

import java.math.BigDecimal;

public interface AmountValueListener {
  void onAmountChanged(BigDecimal newAmount);
  void onMinToggled(boolean isMin);
}
