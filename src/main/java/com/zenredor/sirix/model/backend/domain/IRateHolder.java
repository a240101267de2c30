/*
 * Prices are BigDecimal, so compare them with compareTo, since equals also compares scale.
 */
package com.zenredor.sirix.model.backend.domain;

import java.math.BigDecimal;

/**
 * A pair of ask and bid prices.
 */
public interface IRateHolder {

    BigDecimal getAsk();

    BigDecimal getBid();
}
