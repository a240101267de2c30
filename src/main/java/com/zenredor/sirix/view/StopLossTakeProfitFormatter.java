/*
 * Formats stop loss and take profit amounts; the text depends only on the amount, through
 * UiHelper.formatProfit.
 */
package com.zenredor.sirix.view;

import com.zenredor.sirix.utils.UiHelper;

import java.math.BigDecimal;

class StopLossTakeProfitFormatter implements DecimalFormatter {
  final StopLossTakeProfitView view;
  StopLossTakeProfitFormatter(StopLossTakeProfitView view) {
    this.view = view;
  }

  @Override
  public String format(BigDecimal amount) {
    return UiHelper.formatProfit(amount);
  }
}
