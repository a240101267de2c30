/*
 * Holds one user's profile: account amount, user details, social feed, the follower, following,
 * daily P&L and suggestion lists, copy settings, follower and copier counts, and rank. Most fields
 * are read through getters, and toString summarises them all. The four lists typed as List of
 * Object have no getter, so in this class they only appear in the toString output.
 */
package com.zenredor.sirix.model.backend.rawdata.social;

import java.math.BigDecimal;
import java.util.List;

/**
 * 针对某个用户，显示个人资料的所有数据集
 */
public class RawUserProfile {
    private BigDecimal mAmount; // 账户金额

    private List<Object> mFollowers; // 关注他的用户列表
    private List<Object> mFollowing; // 他关注的用户列表
    private RawSocialUser mUserDetails; // 用户信息
    private List<Object> mDailyPLs; // 每日损益列表
    private List<RawSocialEvent> mSocialFeed; // 社交事件列表
    private List<Object> mSuggestionPerformers; // 推荐者列表
    private Integer mFriendRelationshipType; // 关系类型

    /**
     * These four copy-setting values carry no inline meaning here; mCopyType is a plain Integer
     * whose values this class does not interpret.
     */
    private BigDecimal mDefaultEquityAllocationAmount;
    private BigDecimal mMinimumEquityAllocationAmount;
    private BigDecimal mMaximumCopyByFixedLotAmount;
    private Integer mCopyType;

    private Integer mFollowersCount; // 关注他的人数
    private Integer mCopiersCount; // 跟他的人数
    private BigDecimal mRank; // 交易者排名

    /**
     * Getters return the stored reference directly, or null when the field is unset.
     */
    public BigDecimal getAmount() {
        return mAmount;
    }

    public Integer getCopiersCount() {
        return mCopiersCount;
    }

    public Integer getCopyType() {
        return mCopyType;
    }

    public BigDecimal getDefaultEquityAllocationAmount() {
        return mDefaultEquityAllocationAmount;
    }

    public Integer getFollowersCount() {
        return mFollowersCount;
    }

    public Integer getFriendRelationshipType() {
        return mFriendRelationshipType;
    }

    public BigDecimal getMaximumCopyByFixedLotAmount() {
        return mMaximumCopyByFixedLotAmount;
    }

    public BigDecimal getMinimumEquityAllocationAmount() {
        return mMinimumEquityAllocationAmount;
    }

    public BigDecimal getRank() {
        return mRank;
    }

    public List<RawSocialEvent> getSocialFeed() {
        return mSocialFeed;
    }

    public RawSocialUser getUserDetails() {
        return mUserDetails;
    }

    @Override
    public String toString() {
        // Prints all fifteen fields, including the Object lists, whose elements render through
        // their own toString. Null fields print as "null", so a partly filled profile still prints
        // without error.
        final StringBuffer sb = new StringBuffer("RawUserProfile{");
        sb.append("mAmount=").append(mAmount);
        sb.append(", mFollowers=").append(mFollowers);
        sb.append(", mFollowing=").append(mFollowing);
        sb.append(", mUserDetails=").append(mUserDetails);
        sb.append(", mDailyPLs=").append(mDailyPLs);
        sb.append(", mSocialFeed=").append(mSocialFeed);
        sb.append(", mSuggestionPerformers=").append(mSuggestionPerformers);
        sb.append(", mFriendRelationshipType=").append(mFriendRelationshipType);
        sb.append(", mDefaultEquityAllocationAmount=").append(mDefaultEquityAllocationAmount);
        sb.append(", mMinimumEquityAllocationAmount=").append(mMinimumEquityAllocationAmount);
        sb.append(", mMaximumCopyByFixedLotAmount=").append(mMaximumCopyByFixedLotAmount);
        sb.append(", mCopyType=").append(mCopyType);
        sb.append(", mFollowersCount=").append(mFollowersCount);
        sb.append(", mCopiersCount=").append(mCopiersCount);
        sb.append(", mRank=").append(mRank);
        sb.append('}');
        return sb.toString();
    }
}
