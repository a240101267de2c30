/*
 * Models the current user's profile reply, whose state lives in a UserProfileData and its nested
 * UserDetails. The accessors read and write those objects; a few check data and userDetails for
 * null first and return false or null, while the rest dereference them directly and assume both
 * are present. A profile built with the constructor has both, with the default and minimum
 * allocation amounts preset to 0.0. Screen size is also answered here, from the system
 * configuration.
 */
package com.zenredor.sirix.v2.model;

import android.content.res.Configuration;
import android.content.res.Resources;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Calendar;

public class UserProfile {
    /**
     * The field initializer for data runs before this body, so userDetails can be attached here;
     * if Gson later fills Data from JSON, that object replaces this one.
     */
    public UserProfile() {
        data.userDetails = new UserDetails();
    }

    @SerializedName("success")
    public boolean success;
    @SerializedName("Data")
    private UserProfileData data = new UserProfileData(this);

    public void setRank(double rank) {
        data.rank = rank;
    }

    public void setCopiersCount(int copiersCount) {
        data.copiersCount = copiersCount;
    }

    public void setNickname(String nickname) {
        data.userDetails.nickname = nickname;
    }

    public void setJoinDate(Calendar joinDate) {
        data.userDetails.metaJoinDate = joinDate;
    }

    /**
     * Guarded, unlike the other setters, so it does nothing when data or details are missing.
     */
    public void setEnabled(boolean enabled) {
        if (data != null && data.userDetails != null)
            data.userDetails.enabled = enabled;
    }

    /**
     * Returns false, not an exception, when data or details are missing.
     */
    public boolean isEnabled() {
        return data != null && data.userDetails != null && data.userDetails.enabled;
    }

    public Calendar getJoinDate() {
        return data.userDetails.metaJoinDate;
    }

    public void setAvatar(String avatar) {
        data.userDetails.avatar = avatar;
    }

    /**
     * Changes only the local flag; no request is sent.
     */
    public void setFinishedSuitabilityTest(boolean finished) {
        data.finishedSuitabilityTest = finished;
    }

    public double getRiskLevel() {
        return data.userDetails.riskLevel;
    }

    public String getNickname() {
        return data != null && data.userDetails != null ? data.userDetails.nickname : null;
    }

    public double getRank() {
        return data.rank;
    }

    public String getAvatar() {
        return data != null && data.userDetails != null ? data.userDetails.avatar : null;
    }

    public Double getDefaultEquityAllocationAmount()
    {
        return data.defaultEquityAllocationAmount;
    }
    
    /**
     * Null when data is missing or when the amount itself is null.
     */
    public Double getMinimumEquityAllocationAmount()
    {
        return data != null ? data.minimumEquityAllocationAmount : null;
    }
    
    /**
     * totalInvestedAmount is a primitive double, so this returns a boxed number and never null
     * while data is present.
     */
    public Double getTotalInvestedAmount()
    {
        return data.totalInvestedAmount;
    }

    public boolean isRegulated()
    {
        return data.regulated;
    }

    public boolean isFinishedSuitabilityTest() {
        return data.finishedSuitabilityTest;
    }

    public boolean isCopySuspended() {
        return data.copySuspended;
    }

    public boolean hasCopySuspendedAccepted() {
        return data.copySuspendedAccepted;
    }

    /**
     * Records acceptance on this object only; no request is sent.
     */
    public void acceptCopySuspended() {
        data.copySuspendedAccepted = true;
    }

    public boolean isDiversityExceeded() {
        return data.diversityExceeded;
    }

    public boolean hasDiversityExceededAccepted() {
        return data.diversityExceededAccepted;
    }

    /**
     * Records acceptance on this object only; no request is sent.
     */
    public void acceptDiversityExceeded() {
        data.diversityExceededAccepted = true;
    }

    public int getCopiersCount() {
        return data.copiersCount;
    }

    public boolean isCopyAllowed() {
        return data.copyAllowed;
    }

    /**
     * Returns the held list itself, not a copy, and null when the reply had no SocialFeed.
     */
    public ArrayList<TradeRecord> getSocialFeed() {
        return data.socialFeed;
    }

    /**
     * Whether this device's screen is at least the large size class; tutorials shrink their text
     * otherwise.
     */
    public boolean isLargeScreen() {
        // The mask keeps only the size bits of screenLayout; the size constants rise from small to
        // extra large, so extra-large screens also pass.
        return (Resources.getSystem().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK)
                >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }
}
