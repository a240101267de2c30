/*
 * Wraps the suitability answers held in an InvestorProfile and converts between its integer fields
 * and typed answer enums. Each getter turns a stored index into the constant at that position in
 * the enum's values(), or null when the field is unset, and each setter stores the constant's
 * getValue(). Accessor pairs are matched by the field they touch, not by name: for example
 * getAnswer and setAnswer use tradingExperienceLevel, and setCompleted writes tradedStocks. Every
 * accessor dereferences data, so Data must be present.
 */
package com.zenredor.sirix.v2.model;

import com.google.gson.annotations.SerializedName;

public class SuitabilityResponse
{
	@SerializedName("Data")
	public InvestorProfile data;
	@SerializedName("success")
	public boolean success;

	public NetWorthRange getAnswer()
	{
		// E.g. a stored 2 gives NetWorthRange.values()[2], the third constant.
		return data.tradingExperienceLevel == null ? null: NetWorthRange.values()[data.tradingExperienceLevel];
	}

	public void setCount(int count)
	{
		// The amount is stored as given and read back unchanged by getCount.
		data.investmentAmount = count;
	}

	public void setScoreBand(ExperienceLevel scoreBand)
	{
		// Setters call getValue on their argument, so a null argument throws instead of clearing
		// the field.
		data.incomeLevel = scoreBand.getValue();
	}

	public void setExperienceLevel(IncomeSource experienceLevel)
	{
		data.incomeSource = experienceLevel.getValue();
	}

	public void setInvestmentHorizon(KnowledgeLevel investmentHorizon)
	{
		data.netWorthLevel = investmentHorizon.getValue();
	}

	public void setRiskTolerance(SentimentLevel riskTolerance)
	{
		data.riskAttitudeLevel = riskTolerance.getValue();
	}

	public void setAnswer(NetWorthRange answer)
	{
		data.tradingExperienceLevel = answer.getValue();
	}

	public void setFrequency(TradingFrequency frequency)
	{
		data.tradingKnowledgeLevel = frequency.getValue();
	}

	public void setObjective(TradingPurpose objective)
	{
		data.tradingPurpose = objective.getValue();
	}

	public void setKnowledge(TradingStrategy knowledge)
	{
		data.tradingStrategy = knowledge.getValue();
	}

	/**
	 * The four flags map as follows: completed to tradedStocks, skipped to tradedCurrencies,
	 * reviewed to tradedCommodities and approved to tradedIndices.
	 */
	public void setCompleted(boolean completed)
	{
		data.tradedStocks = completed;
	}

	public TradingFrequency getFrequency()
	{
		// tradingKnowledgeLevel is read here as a TradingFrequency, pairing with setFrequency.
		return data.tradingKnowledgeLevel == null ? null: TradingFrequency.values()[data.tradingKnowledgeLevel];
	}

	public void setSkipped(boolean skipped)
	{
		data.tradedCurrencies = skipped;
	}

	public ExperienceLevel getScoreBand()
	{
		return data.incomeLevel == null ? null: ExperienceLevel.values()[data.incomeLevel];
	}

	public void setReviewed(boolean reviewed)
	{
		data.tradedCommodities = reviewed;
	}

	public IncomeSource getExperienceLevel()
	{
		return data.incomeSource == null ? null: IncomeSource.values()[data.incomeSource];
	}

	public void setApproved(boolean approved)
	{
		data.tradedIndices = approved;
	}

	public KnowledgeLevel getInvestmentHorizon()
	{
		return data.netWorthLevel == null ? null: KnowledgeLevel.values()[data.netWorthLevel];
	}

	/**
	 * Returns the stored amount as is, with no enum conversion.
	 */
	public Integer getCount()
	{
		return data.investmentAmount;
	}

	public TradingPurpose getObjective()
	{
		return data.tradingPurpose == null ? null: TradingPurpose.values()[data.tradingPurpose];
	}

	public TradingStrategy getKnowledge()
	{
		return data.tradingStrategy == null ? null: TradingStrategy.values()[data.tradingStrategy];
	}

	public SentimentLevel getRiskTolerance()
	{
		return data.riskAttitudeLevel == null ? null: SentimentLevel.values()[data.riskAttitudeLevel];
	}

	public Boolean isCompleted()
	{
		return data.tradedStocks;
	}

	public Boolean isSkipped()
	{
		return data.tradedCurrencies;
	}

	public Boolean isReviewed()
	{
		return data.tradedCommodities;
	}

	public Boolean isApproved()
	{
		return data.tradedIndices;
	}
}
