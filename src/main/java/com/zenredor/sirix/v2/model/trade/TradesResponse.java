/*
 * A top-level trades reply made of a success flag and a Data payload, with getters that reach into
 * the payload for each trade list.
 */
package com.zenredor.sirix.v2.model.trade;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class TradesResponse {
    @SerializedName("success")
    public boolean succeeded;

    @SerializedName("Data")
    public TradesData data;

    public ArrayList<OpenTrade> getOpenTrades() {
        // Returns null rather than an empty list when Data is missing, and the list itself may
        // also be null, so callers must check.
        return data != null ? data.openTrades : null;
    }

    public ArrayList<ClosedTrade> getClosedTrades() {
        return data != null ? data.closedTrades : null;
    }

    public ArrayList<PendingTrade> getPendingTrades() {
        return data != null ? data.pendingTrades : null;
    }
}
