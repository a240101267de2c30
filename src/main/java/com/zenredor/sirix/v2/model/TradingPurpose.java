/*
 * Three trading purposes coded 0 to 2, from short-term returns to saving for the future, with a
 * position-based lookup from a code.
 */
package com.zenredor.sirix.v2.model;

public enum TradingPurpose {
    ShortTermReturns(0),
    AdditionalRevenue(1),
    SavingForFuture(2);

    private final Integer value;

    TradingPurpose(Integer value){
        this.value = value;
    }

    public static TradingPurpose fromValue(Integer val) {
        // A code of 3 or more yields null.
        return val < values().length ? values()[val] : null;
    }

    public Integer getValue() {
        return value;
    }
}
