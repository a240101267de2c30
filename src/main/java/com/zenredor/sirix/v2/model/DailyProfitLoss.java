/*
 * One day's normalized profit or loss from a performance reply, plus a multiplier that is set
 * through its setter.
 */
package com.zenredor.sirix.v2.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Calendar;

public class DailyProfitLoss implements Serializable {
    @SerializedName("Date")
    public Calendar date;
    @SerializedName("NormalizedPL")
    public BigDecimal normalizedPl;
    /**
     * getMultiplier treats an unset multiplier as one, so callers can multiply without a null
     * check.
     */
    private BigDecimal multiplier;
    /**
     * Transient keeps the back-reference out of both Java serialization and Gson.
     */
    final transient PerformanceResponse owner;

    public DailyProfitLoss(PerformanceResponse response) {
        owner = response;
    }

    public BigDecimal getMultiplier() {
        return multiplier == null ? BigDecimal.ONE : multiplier;
    }

    public void setMultiplier(BigDecimal multiplier) {
        this.multiplier = multiplier;
    }
}
