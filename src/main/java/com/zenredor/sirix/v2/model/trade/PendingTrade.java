/*
 * A pending order parsed from JSON, with its price, open time and pending-type code, ordered so
 * the most recently opened comes first.
 */
package com.zenredor.sirix.v2.model.trade;

import com.google.gson.annotations.SerializedName;

import java.util.Calendar;

public class PendingTrade extends TradeBase {

    @SerializedName("Price")
    private double price;
    @SerializedName("OpenTime")
    private Calendar openTime;
    @SerializedName("PendingType")
    private int pendingType;

    public int getPendingType() {
        return pendingType;
    }

    // Most recently opened first; trades without an open time compare as equal.
    public int compareByOpenTime(TradeBase trade) {
        // The argument must be a PendingTrade, because it is cast. The argument's time is compared
        // against this one, so a later open time gives this trade a positive result and sorts it
        // behind.
        if (this.openTime != null && ((PendingTrade) trade).openTime != null)
            return ((PendingTrade) trade).openTime.compareTo(this.openTime);
        return 0;
    }

    public double getPrice() {
        return price;
    }

    @Override
    public int compareTo(TradeBase o) {
        return compareByOpenTime(o);
    }
}
