/*
 * A closed trade parsed from JSON that adds the action type, profit/loss and close time to the
 * instrument name from TradeBase, and sorts with the most recent close first.
 */
package com.zenredor.sirix.v2.model.trade;

import com.google.gson.annotations.SerializedName;

import java.util.Calendar;

public class ClosedTrade extends TradeBase {

    @SerializedName("TradeActionType")
    private int tradeActionType;
    @SerializedName("PL")
    private double profitLoss;
    @SerializedName("CloseTime")
    private Calendar closeTime;

    public int getTradeActionType() {
        return tradeActionType;
    }

    // Most recently closed first; trades without a close time compare as equal.
    public int compareByCloseTime(TradeBase trade) {
        // The argument must be a ClosedTrade, because it is cast. Example: if this trade closed at
        // 10:00 and the other at 11:00, the result is positive, so this trade sorts after the
        // later one.
        if (this.closeTime != null && ((ClosedTrade) trade).closeTime != null)
            return ((ClosedTrade) trade).closeTime.compareTo(this.closeTime);
        return 0;
    }

    public double getProfitLoss() {
        return profitLoss;
    }


    @Override
    public int compareTo(TradeBase o) {
        // Sorting a list of closed trades therefore puts the latest close first.
        return compareByCloseTime(o);
    }
}
