/*
 * Six net-worth bands, from None (0) to VeryHigh (5), convertible to and from integer codes by
 * position.
 */
package com.zenredor.sirix.v2.model;

public enum NetWorthRange {
    None(0),
    VeryLow(1),
    Low(2),
    Medium(3),
    High(4),
    VeryHigh(5);
    private final Integer value;

    NetWorthRange(Integer value){
        this.value = value;
    }

    public static NetWorthRange fromValue(Integer val) {
        return val < values().length ? values()[val] : null;
    }

    /**
     * Unboxes the stored Integer, so callers get a primitive int here, unlike in the sibling
     * enums.
     */
    public int getValue() {
        return value;
    }
}
