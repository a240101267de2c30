/*
 * Adds display text and digit-highlight settings on top of the raw order fields.
 */
package com.zenredor.sirix.model.frontend.data;

import com.zenredor.sirix.model.frontend.utils.UpperDigitsSettings;

import java.math.BigDecimal;

/**
 * An order being edited on screen, with its values formatted for display.
 */
public interface IOrderInfoFormatted extends IOrderInfo {

	/**
	 * Takes the instrument name explicitly, so it can format any value and not only this order's
	 * own values.
	 */
	String getFormattedValue(String instrumentName, BigDecimal value);

	String getStopLossFormatted();

	String getTakeProfitFormatted();

	UpperDigitsSettings getInstrumentUpperDigitsSettings();

	boolean hasRate();
}
