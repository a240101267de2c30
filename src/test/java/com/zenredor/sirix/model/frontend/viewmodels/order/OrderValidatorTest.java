/*
 * Checks OrderValidator's amount rules on an EURUSD instrument with a minimum of 0.01, a maximum
 * of 100 and a step of 0.01 lots. check() builds a new order for each amount and returns both
 * flags as one string, the out-of-bounds flag first and the off-step flag second.
 */
package com.zenredor.sirix.model.frontend.viewmodels.order;

import static org.junit.Assert.assertEquals;

import com.zenredor.sirix.model.backend.domain.IRateHolder;
import com.zenredor.sirix.model.backend.domain.Instrument;
import com.zenredor.sirix.model.frontend.data.NewOrder;

import org.junit.Test;

import java.math.BigDecimal;

public class OrderValidatorTest {

	/**
	 * A fixed ask and bid give the validator a rate, so only the amount varies between cases.
	 */
	private static final IRateHolder RATE = new IRateHolder() {
		@Override
		public BigDecimal getAsk() {
			return new BigDecimal("1.08512");
		}

		@Override
		public BigDecimal getBid() {
			return new BigDecimal("1.08500");
		}
	};

	/** "out of bounds / off step" for an order of that many lots, on EURUSD's limits as the login gives them (in lots). */
	private static String check(String lots) {
		Instrument i = new Instrument();
		i.setName("EURUSD");
		i.setContractSize(new BigDecimal(100000));
		i.setTradingAmountMinimum(new BigDecimal("0.01"));
		i.setTradingAmountMaximum(new BigDecimal("100"));
		i.setTradingAmountStep(new BigDecimal("0.01"));
		NewOrder order = new NewOrder(i);
		order.setAmount(new BigDecimal(lots));
		OrderValidator v = new OrderValidator(order, RATE);
		return v.isAmountOutOfBounds() + " " + v.isIncorrectAmountStep();
	}

	@Test
	public void amountsAreCheckedInLotsAgainstTheInstrumentsRangeAndStep() {
		assertEquals("false false", check("0.1"));
		assertEquals("false false", check("0.01"));
		assertEquals("false false", check("100"));
		// 0.015 is in range but not a multiple of 0.01. 0.005 is both below 0.01 and off step.
		// 100.01 and 0 are on the step but outside the range.
		assertEquals("false true", check("0.015"));
		assertEquals("true true", check("0.005"));
		assertEquals("true false", check("100.01"));
		assertEquals("true false", check("0"));
	}
}
