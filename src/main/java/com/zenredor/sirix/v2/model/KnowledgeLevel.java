/*
 * Five knowledge levels coded 0 to 4; fromValue returns the level at a code's position, or null
 * when the code is past the end.
 */
package com.zenredor.sirix.v2.model;

public enum KnowledgeLevel {
	VeryLow(0),
	Low(1),
	Medium(2),
	High(3),
	VeryHigh(4);
	private final Integer value;
	KnowledgeLevel(Integer value){
		this.value = value;
	}

	public static KnowledgeLevel fromValue(Integer val) {
		return val < values().length ? values()[val] : null;
	}

	public Integer getValue() {
		return value;
	}
}
