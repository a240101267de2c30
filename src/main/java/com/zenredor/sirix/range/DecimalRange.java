/*
 * Immutable pair of BigDecimal bounds, either of which may be null to mark that bound as absent.
 * hasLower and hasUpper test for this.
 */
package com.zenredor.sirix.range;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * Serializable works for both fields because BigDecimal is Serializable.
 */
public class DecimalRange implements Serializable {
    private final BigDecimal lower;
    private final BigDecimal upper;

    public DecimalRange(BigDecimal lower, BigDecimal upper) {
        this.lower = lower;
        this.upper = upper;
    }

    public BigDecimal getLower() {
        return lower;
    }

    public BigDecimal getUpper() {
        return upper;
    }

    public boolean hasLower() {
        return lower != null;
    }

    public boolean hasUpper() {
        return upper != null;
    }
}
