/*
 * Checks an order's amount, without contract size, against its instrument's trading limits. The
 * lower limit is the larger of the minimum and the step, and the upper limit is the maximum. The
 * step check asks whether the amount minus that lower limit is a whole number of steps.
 */
package com.zenredor.sirix.model.frontend.viewmodels.order;

import com.zenredor.sirix.model.backend.domain.IRateHolder;
import com.zenredor.sirix.model.backend.domain.Instrument;
import com.zenredor.sirix.model.frontend.data.OrderInfo;
import com.zenredor.sirix.model.frontend.utils.InternalUtils;

import java.math.BigDecimal;
import java.math.MathContext;

import xdroid.core.ObjectUtils;

public class OrderValidator {

  private final OrderInfo mNewOrder;
  private final Instrument mInstrument;
  private final IRateHolder mRate;

  public OrderValidator(OrderInfo newOrder, IRateHolder rate) {
    mNewOrder = ObjectUtils.notNull(newOrder);
    mInstrument = ObjectUtils.notNull(newOrder.getInstrument());
    mRate = ObjectUtils.notNull(rate);
  }

  public boolean isAmountOutOfBounds() {
    BigDecimal minAmount = null;

    // Compared as doubles; for example, minimum 0.01 and step 0.1 give a lower limit of 0.1.
    if (mInstrument.getTradingAmountMinimum().doubleValue()
        > mInstrument.getTradingAmountStep().doubleValue()) {

      minAmount = mInstrument.getTradingAmountMinimum();
    } else {
      minAmount = mInstrument.getTradingAmountStep();
    }

    BigDecimal maxAmount = mInstrument.getTradingAmountMaximum();
    BigDecimal orderAmount = InternalUtils.fixNull(mNewOrder.getAmountWithoutContractSize());

    return orderAmount.compareTo(minAmount) < 0 || orderAmount.compareTo(maxAmount) > 0;
  }

  public boolean isIncorrectAmountStep() {
    BigDecimal minAmount = null;

    if (mInstrument.getTradingAmountMinimum().doubleValue()
        > mInstrument.getTradingAmountStep().doubleValue()) {
      minAmount = mInstrument.getTradingAmountMinimum();
    } else {
      minAmount = mInstrument.getTradingAmountStep();
    }

    BigDecimal step = mInstrument.getTradingAmountStep();
    // Example: lower limit 0.1, step 0.1, amount 0.35 gives 0.25/0.1 = 2.5, which is not whole;
    // amount 0.3 gives 2, which is whole. A zero step makes divide throw outside the try.
    BigDecimal orderAmount = InternalUtils.fixNull(mNewOrder.getAmountWithoutContractSize())
        .subtract(minAmount)
        .divide(step, MathContext.DECIMAL128);

    try {
      // setScale(0) with no rounding mode throws when fractional digits are non-zero, so non-whole
      // quotients return true through the catch and whole ones compare equal and return false.
      return orderAmount.setScale(0).compareTo(orderAmount) != 0;
    } catch (ArithmeticException e) {
      return true;
    }
  }
}
