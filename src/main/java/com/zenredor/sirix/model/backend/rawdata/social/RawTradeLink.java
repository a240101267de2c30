/*
 * Links a position id to a master, with the master's nickname and avatar, and to a guru nickname.
 * It also carries a link type code and the master's stop-loss and take-profit rates as BigDecimal.
 * Fields are only read through getters and are never set inside the class.
 */
package com.zenredor.sirix.model.backend.rawdata.social;

import java.math.BigDecimal;

public class RawTradeLink {

    private String mGuruNickname, mMasterNickname, mMasterAvatar;
    /**
     * Boxed Long, so a link without a position id returns null from getPositionID.
     */
    private Long mPositionID;
    private Integer mTradeLinkType;
    private BigDecimal mMasterStopLossRate, mMasterTakeProfitRate;

    public String getGuruNickname() {
        return mGuruNickname;
    }

    public Long getPositionID() {
        return mPositionID;
    }

    public String getMasterNickname() {
        return mMasterNickname;
    }

    public String getMasterAvatar() {
        return mMasterAvatar;
    }

    public Integer getTradeLinkType() {
        return mTradeLinkType;
    }

    public BigDecimal getMasterStopLossRate() {
        return mMasterStopLossRate;
    }

    public BigDecimal getMasterTakeProfitRate() {
        return mMasterTakeProfitRate;
    }

    @Override
    public String toString() {
        final StringBuffer sb = new StringBuffer("RawTradeLink{");
        sb.append("mGuruNickname='").append(mGuruNickname).append('\'');
        sb.append(", mPositionID=").append(mPositionID);
        sb.append(", mMasterNickname='").append(mMasterNickname).append('\'');
        sb.append(", mTradeLinkType=").append(mTradeLinkType);
        sb.append(", mMasterStopLossRate=").append(mMasterStopLossRate);
        sb.append(", mMasterTakeProfitRate=").append(mMasterTakeProfitRate);
        sb.append('}');
        return sb.toString();
    }

}
