/*
 * Five risk levels whose values equal their declaration positions, from 0 for Low to 4 for High.
 */
package com.zenredor.sirix.v2.model;

public enum RiskLevel {
	Low(0),
	LowMedium(1),
	Medium(2),
	MediumHigh(3),
	High(4);

	private final Integer value;
	
	RiskLevel(Integer value)
	{
		this.value = value;
	}
	
	/**
	 * Relies on that match by indexing values() with the argument, so 3 gives MediumHigh and 5 or
	 * more gives null.
	 */
	public static RiskLevel fromValue(Integer value)
	{
		return value < RiskLevel.values().length ? RiskLevel.values()[value]: null;
	}
	
	public int getValue()
	{
		return value;
	}
}
