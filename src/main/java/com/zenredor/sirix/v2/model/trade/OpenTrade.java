/*
 * An open position parsed from JSON, with its open price, open time, action type and running
 * profit/loss on top of TradeBase's instrument name, sorted so the most recently opened comes
 * first.
 */
package com.zenredor.sirix.v2.model.trade;

import com.google.gson.annotations.SerializedName;

import java.util.Calendar;

public class OpenTrade extends TradeBase {

    /**
     * A double here, whereas TradeRecord keeps its prices as strings.
     */
    @SerializedName("OpenPrice")
    private double openPrice;
    @SerializedName("OpenTime")
    private Calendar openTime;
    @SerializedName("TradeActionType")
    private int tradeActionType;
    @SerializedName("PL")
    private double profitLoss;

    public int getTradeActionType() {
        return tradeActionType;
    }

    // Most recently opened first; trades without an open time compare as equal.
    public int compareByOpenTime(TradeBase trade) {
        // The argument must be an OpenTrade, because it is cast. The times are compared in reverse
        // order: this at 09:00 and the other at 12:00 gives a positive result, placing the newer
        // trade earlier.
        if (this.openTime != null && ((OpenTrade) trade).openTime != null)
            return ((OpenTrade) trade).openTime.compareTo(this.openTime);
        return 0;
    }

    public double getOpenPrice() {
        return openPrice;
    }

    public double getProfitLoss() {
        return profitLoss;
    }

    @Override
    public int compareTo(TradeBase o) {
        // Natural ordering is by open time, so sorting a list of open trades puts the newest
        // first.
        return compareByOpenTime(o);
    }
}
