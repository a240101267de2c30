/*
 * Five categories of social card: featured, rank, monthly P/L, yearly P/L and copiers.
 */
package com.zenredor.sirix.social.cardview;

public enum CardCategory {
    FEATURED,
    RANK,
    MONTHLY_PNL,
    YEARLY_PNL,
    COPIERS
}
