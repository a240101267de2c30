/*
 * A read-only view of one trade as parsed from JSON, covering the instrument, type codes,
 * profit/loss, copied-position count and prices.
 */
package com.zenredor.sirix.v2.model;

import com.google.gson.annotations.SerializedName;

public class TradeRecord {

    /**
     * There are no setters, so these values come only from deserialization.
     */
    @SerializedName("InstrumentName")
    private String instrumentName;
    @SerializedName("TradeType")
    private int tradeType;
    @SerializedName("TradeActionType")
    private int tradeActionType;
    /**
     * Mapped from the short JSON key PL.
     */
    @SerializedName("PL")
    private double profitLoss;
    /**
     * Primitive ints default to 0 when their key is missing, so a 0 here can also mean the key was
     * absent.
     */
    @SerializedName("NumberOfCopiedPositions")
    private int numberOfCopiedPositions;
    @SerializedName("PendingType")
    private int pendingType;
    /**
     * The prices stay as strings, keeping whatever text the JSON held, so callers must parse them
     * before doing any arithmetic.
     */
    @SerializedName("Price")
    private String price;
    @SerializedName("ClosePrice")
    private String closePrice;
    @SerializedName("OpenPrice")
    private String openPrice;

    public int getTradeType() {
        return tradeType;
    }

    public String getInstrumentName() {
        return instrumentName;
    }

    public int getTradeActionType() {
        return tradeActionType;
    }

    public double getProfitLoss() {
        return profitLoss;
    }

    public int getNumberOfCopiedPositions() {
        return numberOfCopiedPositions;
    }

    public int getPendingType() {
        return pendingType;
    }

    public String getPrice() {
        return price;
    }

    public String getClosePrice() {
        return closePrice;
    }

    public String getOpenPrice() {
        return openPrice;
    }
}
