/*
 * Formats pending order amounts; the text depends only on the amount, through
 * UiHelper.formatProfit.
 */
package com.zenredor.sirix.view;

import com.zenredor.sirix.utils.UiHelper;

import java.math.BigDecimal;

class PendingOrderAmountFormatter implements DecimalFormatter {
  final PendingOrderToolView view;
  PendingOrderAmountFormatter(PendingOrderToolView view) {
    this.view = view;
  }

  @Override
  public String format(BigDecimal amount) {
    return UiHelper.formatProfit(amount);
  }
}
