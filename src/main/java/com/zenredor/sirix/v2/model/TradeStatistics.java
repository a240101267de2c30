/*
 * Gson model of a user's summary trade measures: win ratio, and average daily return held as a
 * BigDecimal.
 */
package com.zenredor.sirix.v2.model;

import com.google.gson.annotations.SerializedName;

import java.math.BigDecimal;

public class TradeStatistics {
    @SerializedName("WinRatio")
    public double winRatio;
    @SerializedName("AvgDailyReturn")
    public BigDecimal avgDailyReturn;
}
