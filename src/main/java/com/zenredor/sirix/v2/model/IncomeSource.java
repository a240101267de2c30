/*
 * Six income sources coded 0 to 5; fromValue turns a code back into the source at that declaration
 * position.
 */
package com.zenredor.sirix.v2.model;

public enum IncomeSource {
    Salary(0),
    SelfEmployed(1),
    BusinessOwner(2),
    Inheritance(3),
    Investments(4),
    Savings(5);

    private final Integer value;

    IncomeSource(Integer value){
        this.value = value;
    }

    public static IncomeSource fromValue(Integer val) {
        // Codes of 6 or more return null instead of throwing, because of the length check.
        return val < values().length ? values()[val] : null;
    }

    public Integer getValue() {
        return value;
    }
}
