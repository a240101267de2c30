/*
 * Wraps one fixed price as an IRateHolder that reports it as both ask and bid, so a single
 * pending-order price can go wherever a two-sided rate is expected.
 */
package com.zenredor.sirix.model.frontend.data;

import com.zenredor.sirix.model.backend.domain.IRateHolder;

import java.io.Serializable;
import java.math.BigDecimal;

public class PendingOrderPrice
	implements IRateHolder, Serializable {
	private final BigDecimal mPrice;

	public PendingOrderPrice(BigDecimal pPrice) {
		mPrice = pPrice;
	}

	@Override
	public BigDecimal getAsk() {
		return mPrice;
	}

	@Override
	public BigDecimal getBid() {
		return mPrice;
	}
}
