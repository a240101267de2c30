/*
 * Three trading-frequency buckets, None, Little and Vast, coded 0 to 2; fromValue maps a code back
 * by position.
 */
package com.zenredor.sirix.v2.model;

public enum TradingFrequency {
	None(0),
	Little(1),
	Vast(2);
	/**
	 * Stored as a primitive int and boxed again by getValue.
	 */
	private final int value;

	private TradingFrequency(Integer frequency) {
		this.value = frequency;
	}

	public static TradingFrequency fromValue(Integer val) {
		return val < values().length ? values()[val] : null;
	}

	public Integer getValue() {
		return this.value;
	}
}
