/*
 * Read-only view of an order: the amount and the rates are BigDecimal, and stop loss or take
 * profit may be missing.
 */
package com.zenredor.sirix.model.frontend.data;

import com.zenredor.sirix.model.backend.domain.Instrument;

import java.math.BigDecimal;

/**
 * What an order states: instrument, direction, amount and optional stop loss / take profit.
 */
public interface IOrderInfo {

	Instrument getInstrument();

	boolean isBuy();

	BigDecimal getAmount();

	BigDecimal getStopLoss();

	BigDecimal getTakeProfit();
}
