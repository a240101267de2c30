/*
 * Adds derived helpers on top of the IOrderInfo accessors that subclasses supply.
 */
package com.zenredor.sirix.model.frontend.data;

import java.math.BigDecimal;
import java.math.MathContext;

public abstract class OrderInfo
	implements IOrderInfo {

	public BigDecimal getAmountWithoutContractSize() {
		// DECIMAL128 gives a 34-digit result, so a quotient that never terminates, such as 1
		// divided by 3, is rounded instead of making BigDecimal.divide throw ArithmeticException;
		// an amount of 200000 with a contract size of 100000 yields 2.
		return getAmount().divide(getInstrument().getContractSize(), MathContext.DECIMAL128);
	}

	public boolean hasStopLoss() {
		return getStopLoss() != null;
	}

	public boolean hasTakeProfit() {
		return getTakeProfit() != null;
	}

}
