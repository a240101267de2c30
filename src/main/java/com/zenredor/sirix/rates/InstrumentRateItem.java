/*
 * An InstrumentRate subtype that adds no fields or behaviour of its own.
 */
package com.zenredor.sirix.rates;

import com.zenredor.sirix.model.backend.domain.InstrumentRate;

public class InstrumentRateItem extends InstrumentRate {
}
