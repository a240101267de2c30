/*
 * Read-only profile of a social trading user: avatar, nickname, country, two descriptions, two
 * join dates, proficiency and risk levels, and flags for whether the user is enabled and whether
 * copying is allowed. All eleven fields have getters and appear in toString, and none is set
 * inside the class. Without equals or hashCode, profiles compare by identity.
 */
package com.zenredor.sirix.model.backend.rawdata.social;

import java.math.BigDecimal;
import java.util.Calendar;

public class RawSocialUser {

    private String mAvatar, mNickname, mCountry;
    /**
     * The flags are boxed Boolean, so getIsEnabled and getIsCopyAllowed can return null. Unboxing
     * either one directly in an if statement or into a boolean then throws NullPointerException.
     */
    private Boolean mIsEnabled;
    private Calendar mJoinDate, mMetaJoinDate;
    /**
     * Boxed, so a null level is possible and distinct from level 0.
     */
    private Integer mProficiencyLevel;
    private BigDecimal mRiskLevel;
    private String mPersonalDescription, mStrategyDescription;
    private Boolean mIsCopyAllowed;

    public String getAvatar() {
        return mAvatar;
    }

    public String getNickname() {
        return mNickname;
    }

    public Boolean getIsEnabled() {
        return mIsEnabled;
    }

    public String getCountry() {
        return mCountry;
    }

    public Calendar getJoinDate() {
        return mJoinDate;
    }

    public Calendar getMetaJoinDate() {
        return mMetaJoinDate;
    }

    public Integer getProficiencyLevel() {
        return mProficiencyLevel;
    }

    public BigDecimal getRiskLevel() {
        return mRiskLevel;
    }

    public String getPersonalDescription() {
        return mPersonalDescription;
    }

    public String getStrategyDescription() {
        return mStrategyDescription;
    }

    public Boolean getIsCopyAllowed() {
        return mIsCopyAllowed;
    }

    @Override
    public String toString() {
        final StringBuffer sb = new StringBuffer("RawSocialUser{");
        sb.append("mAvatar='").append(mAvatar).append('\'');
        sb.append(", mNickname='").append(mNickname).append('\'');
        sb.append(", mIsEnabled=").append(mIsEnabled);
        sb.append(", mCountry='").append(mCountry).append('\'');
        // Both Calendars print through Calendar.toString, a full field dump rather than a readable
        // date.
        sb.append(", mJoinDate=").append(mJoinDate);
        sb.append(", mMetaJoinDate=").append(mMetaJoinDate);
        sb.append(", mProficiencyLevel=").append(mProficiencyLevel);
        sb.append(", mRiskLevel=").append(mRiskLevel);
        sb.append(", mPersonalDescription='").append(mPersonalDescription).append('\'');
        sb.append(", mStrategyDescription='").append(mStrategyDescription).append('\'');
        sb.append(", mIsCopyAllowed=").append(mIsCopyAllowed);
        sb.append('}');
        return sb.toString();
    }
}
