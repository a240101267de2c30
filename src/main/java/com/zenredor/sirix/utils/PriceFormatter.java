/*
 * Formats a price by casting it to BigDecimal and passing it to UiHelper.formatProfit; the
 * instrument name is ignored, and a non-BigDecimal value throws ClassCastException.
 */
package com.zenredor.sirix.utils;

import com.zenredor.sirix.model.frontend.utils.InstrumentFormatter;

import java.math.BigDecimal;

public class PriceFormatter implements InstrumentFormatter {

	public String formatPrice(Object price) {
		return UiHelper.formatProfit((BigDecimal) price);
	}

	@Override
	public String format(String instrumentName, Object value) {
		return formatPrice(value);
	}

}
