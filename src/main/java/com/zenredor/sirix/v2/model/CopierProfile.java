/*
 * Gson model of one copier's public profile, held in the Data list of a CopiersListResponse.
 */
package com.zenredor.sirix.v2.model;

import com.google.gson.annotations.SerializedName;

import java.math.BigDecimal;
import java.util.Calendar;

public class CopierProfile {

    @SerializedName("Nickname")
    public String nickname;
    @SerializedName("Avatar")
    public String avatar;
    @SerializedName("Copiers")
    public int copiers;
    @SerializedName("JoinDate")
    public Calendar joinDate;
    /**
     * Rank is boxed so a missing value stays null, while Copiers, WinRatio and Badge are
     * primitives and default to zero.
     */
    @SerializedName("Rank")
    public Double rank;
    @SerializedName("AverageDaily")
    public BigDecimal averageDaily;
    @SerializedName("WinRatio")
    public double winRatio;
    @SerializedName("Badge")
    public int badge;
    /**
     * Back-reference to the list response this profile belongs to, set by the constructor.
     */
    final CopiersListResponse owner;

    public CopierProfile(CopiersListResponse response) {
        owner = response;
    }
}
