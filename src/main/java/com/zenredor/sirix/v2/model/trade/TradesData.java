/*
 * A package-private holder for the three trade lists in a reply's Data object: open, closed and
 * pending. Each list is null when its key is absent.
 */
package com.zenredor.sirix.v2.model.trade;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

class TradesData {
    @SerializedName("ProfileOpenTrades")
    ArrayList<OpenTrade> openTrades;

    @SerializedName("ProfileClosedTrades")
    ArrayList<ClosedTrade> closedTrades;

    @SerializedName("ProfilePendingTrades")
    ArrayList<PendingTrade> pendingTrades;
}
