/*
 * Three strategy horizons, short, medium and long term, coded 0 to 2 and looked up by position in
 * fromValue.
 */
package com.zenredor.sirix.v2.model;

public enum TradingStrategy {
	ShortTerm(0),
	MediumTerm(1),
	LongTerm(2);

	private final Integer value;

	TradingStrategy(Integer value){
		this.value = value;
	}

	public static TradingStrategy fromValue(Integer val) {
		return val < values().length ? values()[val] : null;
	}

	public Integer getValue() {
		return value;
	}
}
