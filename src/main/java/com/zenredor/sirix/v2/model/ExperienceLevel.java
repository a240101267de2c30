/*
 * Five ordered experience levels, each holding an integer code from 0 to 4 that equals its
 * declaration position.
 */
package com.zenredor.sirix.v2.model;

public enum ExperienceLevel {
    VeryLow(0),
    Low(1),
    Medium(2),
    High(3),
    VeryHigh(4);
    private final Integer value;

    ExperienceLevel(Integer value){
        this.value = value;
    }

    public static ExperienceLevel fromValue(Integer val) {
        // Looks the level up by position, so 3 gives High, while 5 or more gives null.
        return val < values().length ? values()[val] : null;
    }

    public Integer getValue() {
        return value;
    }
}
