/*
 * Five sentiment grades, from HateIt (0) to LoveIt (4); fromValue returns the grade at a code's
 * position, or null past the end.
 */
package com.zenredor.sirix.v2.model;

public enum SentimentLevel {
	HateIt(0),
	DislikeIt(1),
	Neutral(2),
	LikeIt(3),
	LoveIt(4);
	private final Integer value;
	SentimentLevel(Integer value){
		this.value = value;
	}

	public static SentimentLevel fromValue(Integer val) {
		return val < values().length ? values()[val] : null;
	}

	public Integer getValue() {
		return value;
	}
}
