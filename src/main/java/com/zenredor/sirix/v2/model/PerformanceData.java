/*
 * Gson model of a performance reply's Data object: summary trade measures, the daily
 * profit-and-loss series and the portfolio breakdown, read through PerformanceResponse.
 */
package com.zenredor.sirix.v2.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class PerformanceData {
    @SerializedName("UserMeasures")
    TradeStatistics userMeasures;
    @SerializedName("DailyPLs")
    ArrayList<DailyProfitLoss> dailyPls;
    @SerializedName("PortfolioBreakdown")
    ArrayList<PortfolioItem> portfolioBreakdown;
}
