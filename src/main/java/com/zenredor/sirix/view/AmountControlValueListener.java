/*
 * Pushes rate edits into the widget through setAmount(amount, false, true).
 */
package com.zenredor.sirix.view;

import java.math.BigDecimal;

class AmountControlValueListener implements AmountValueListener {
  final AmountControlWidget widget;

  AmountControlValueListener(AmountControlWidget widget) {
    this.widget = widget;
  }

  @Override
  public void onAmountChanged(BigDecimal amount) {
    this.widget.setAmount(amount, false, true);
  }

  @Override
  public void onMinToggled(boolean isMin) {
    // Only true acts, resetting the widget to its mMin; false leaves the amount as it was.
    if (isMin) {
      this.widget.setAmount(this.widget.mMin, false, true);
    }
  }
}
