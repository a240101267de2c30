/*
 * Holds an investor's questionnaire answers as raw integer codes and yes/no flags for the traded
 * markets, with Gson names that match the JSON keys.
 */
package com.zenredor.sirix.v2.model;

import com.google.gson.annotations.SerializedName;

public class InvestorProfile {
	/**
	 * Boxed types let a missing JSON key stay null instead of defaulting to 0 or false.
	 */
	@SerializedName("TradingExperienceLevel")
	Integer tradingExperienceLevel;

	@SerializedName("TradingKnowledgeLevel")
	Integer tradingKnowledgeLevel;

	@SerializedName("IncomeLevel")
	Integer incomeLevel;

	@SerializedName("IncomeSource")
	Integer incomeSource;

	@SerializedName("NetWorthLevel")
	Integer netWorthLevel;

	@SerializedName("InvestmentAmount")
	Integer investmentAmount;

	@SerializedName("TradingPurpose")
	Integer tradingPurpose;

	@SerializedName("TradingStrategy")
	Integer tradingStrategy;

	@SerializedName("RiskAttitudeLevel")
	Integer riskAttitudeLevel;

	@SerializedName("TradedStocks")
	Boolean tradedStocks;

	@SerializedName("TradedCurrencies")
	Boolean tradedCurrencies;

	@SerializedName("TradedCommodities")
	Boolean tradedCommodities;

	@SerializedName("TradedIndices")
	Boolean tradedIndices;

	/**
	 * Only this field is set by the constructor, so every coded field starts as null.
	 */
	final SuitabilityResponse answers;

	public InvestorProfile(SuitabilityResponse answers) {
		this.answers = answers;
	}
}
