/*
 * An abstract base for parsed trades that holds the instrument name and leaves the Comparable
 * ordering to each subclass.
 */
package com.zenredor.sirix.v2.model.trade;

import com.google.gson.annotations.SerializedName;

public abstract class TradeBase implements Comparable<TradeBase> {

    @SerializedName("InstrumentName")
    private String instrumentName;

    public String getInstrumentName() {
        return instrumentName;
    }
}
