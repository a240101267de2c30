/*
 * Gson target for the Data object of a profile reply: user details, social feed, regulation and
 * suitability-test status, copy and diversity flags with their accepted states, counts and
 * allocation amounts. The owner field links back to the enclosing UserProfile.
 */
package com.zenredor.sirix.v2.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

class UserProfileData {
    @SerializedName("UserDetails")
    UserDetails userDetails;
    @SerializedName("SocialFeed")
    ArrayList<TradeRecord> socialFeed;
    @SerializedName("IsRegulated")
    boolean regulated;
    @SerializedName("FinishedSuitabilityTest")
    boolean finishedSuitabilityTest;
    @SerializedName("IsCopySuspended")
    boolean copySuspended;
    @SerializedName("HasCopySuspendedAccepted")
    boolean copySuspendedAccepted;
    @SerializedName("IsDiversityExceeded")
    boolean diversityExceeded;
    @SerializedName("HasDiversityExceededAccepted")
    boolean diversityExceededAccepted;
    @SerializedName("IsCopyAllowed")
    boolean copyAllowed;
    @SerializedName("CopiersCount")
    int copiersCount;
    @SerializedName("Rank")
    double rank;
    /**
     * Back-reference supplied by the UserProfile that builds this object.
     */
    final UserProfile owner;
    @SerializedName("DefaultEquityAllocationAmount")
    Double defaultEquityAllocationAmount;
    @SerializedName("MinimumEquityAllocationAmount")
    Double minimumEquityAllocationAmount;
    /**
     * Primitive, unlike the two boxed amounts above, so a missing key reads as 0.0.
     */
    @SerializedName("TotalInvestedAmount")
    double totalInvestedAmount;

    UserProfileData(UserProfile userProfile) {
        owner = userProfile;
        // The two boxed allocation amounts start at 0.0 rather than null, so their UserProfile
        // getters return a number for a profile built in code.
        defaultEquityAllocationAmount = 0.0;
        minimumEquityAllocationAmount = 0.0;
    }
}
