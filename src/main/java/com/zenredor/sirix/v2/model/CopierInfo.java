/*
 * Gson model of one entry in a copiers list, mapping the reply's capitalised JSON keys to fields.
 */
package com.zenredor.sirix.v2.model;

import com.google.gson.annotations.SerializedName;

import java.math.BigDecimal;

public class CopierInfo {
    @SerializedName("success")
    public boolean success;
    @SerializedName("Amount")
    public double amount;
    /**
     * Boxed, so a missing CopyType stays null rather than 0, unlike the primitive Amount and
     * CopiersCount.
     */
    @SerializedName("CopyType")
    public Integer copyType;
    @SerializedName("CopiersCount")
    public int copiersCount;
    @SerializedName("Nickname")
    public String nickname;
    @SerializedName("Avatar")
    public String avatar;
    @SerializedName("CumulativePnl")
    public BigDecimal cumulativePnl;
}
