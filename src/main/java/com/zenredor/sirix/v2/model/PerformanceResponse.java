/*
 * Gson model of a performance reply, exposing the lists and measures inside its Data object and
 * holding a chart series through its own getter and setter.
 */
package com.zenredor.sirix.v2.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class PerformanceResponse {
    @SerializedName("success")
    public boolean success;
    @SerializedName("Data")
    public PerformanceData data;
    private org.achartengine.model.ValueSeries chartSeries;

    public org.achartengine.model.ValueSeries getChartSeries() {
        return chartSeries;
    }

    public void setChartSeries(org.achartengine.model.ValueSeries chartSeries) {
        this.chartSeries = chartSeries;
    }

    /**
     * Returns null when Data is missing.
     */
    public ArrayList<DailyProfitLoss> getDailyPls() {
        return data != null ? data.dailyPls : null;
    }

    /**
     * Unlike the two list getters, this reads data without a null check, so it needs a reply that
     * carried Data.
     */
    public TradeStatistics getUserMeasures() {
        return data.userMeasures;
    }

    /**
     * Returns null when Data is missing.
     */
    public ArrayList<PortfolioItem> getPortfolioBreakdown() {
        return data != null ? data.portfolioBreakdown : null;
    }
}
