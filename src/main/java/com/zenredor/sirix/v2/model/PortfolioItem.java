/*
 * One instrument's share of a portfolio breakdown, with its allocation and profit-or-loss
 * percentages read through getters.
 */
package com.zenredor.sirix.v2.model;

import com.google.gson.annotations.SerializedName;

public class PortfolioItem
{
	@SerializedName("InstrumentName")
	String instrumentName;
	/**
	 * Primitives, so a missing key reads as 0.0.
	 */
	@SerializedName("AllocationPercentage")
	double allocationPercentage;
	@SerializedName("PLPercentage")
	double plPercentage;
	
	public String getInstrumentName()
	{
		return instrumentName;
	}
	
	public double getAllocationPercentage()
	{
		return allocationPercentage;
	}
	
	public double getPlPercentage()
	{
		return plPercentage;
	}
}
