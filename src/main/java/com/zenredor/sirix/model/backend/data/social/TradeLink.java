/*
 * Holds one trade link as a serializable bean: a local id and state, a position id, guru and
 * master nicknames and avatar, the master's stop-loss and take-profit rates, and a link type.
 * Every field starts null and is filled through setters. Only the type setter takes a raw integer,
 * which it converts to an enum constant by ordinal. toString prints all fields for logging.
 */
package com.zenredor.sirix.model.backend.data.social;

import com.zenredor.sirix.model.content.BaseContentFacade;

import java.io.Serializable;
import java.math.BigDecimal;

public class TradeLink implements Serializable {
    private String mGuruNickname;
    private Long mLocalId;
    private BaseContentFacade.State mLocalState;
    private Long mPositionID;
    private String mMasterNickname;
    /**
     * Can only be set through the integer setter below, never directly as an enum.
     */
    private TradeLinkType mTradeLinkType;
    private BigDecimal mMasterStopLossRate;
    private BigDecimal mMasterTakeProfitRate;
    private String mMasterAvatar;

    public String getGuruNickname() {
        return mGuruNickname;
    }

    public Long getLocalId() {
        return mLocalId;
    }

    public BaseContentFacade.State getLocalState() {
        return mLocalState;
    }

    public String getMasterAvatar() {
        return mMasterAvatar;
    }

    public String getMasterNickname() {
        return mMasterNickname;
    }

    public BigDecimal getMasterStopLossRate() {
        return mMasterStopLossRate;
    }

    public BigDecimal getMasterTakeProfitRate() {
        return mMasterTakeProfitRate;
    }

    public Long getPositionID() {
        return mPositionID;
    }

    public TradeLinkType getTradeLinkType() {
        return mTradeLinkType;
    }

    public void setGuruNickname(String guruNickname) {
        mGuruNickname = guruNickname;
    }

    public void setLocalId(Long localId) {
        mLocalId = localId;
    }

    public void setLocalState(BaseContentFacade.State localState) {
        mLocalState = localState;
    }

    public void setMasterAvatar(String masterAvatar) {
        mMasterAvatar = masterAvatar;
    }

    public void setMasterNickname(String masterNickname) {
        mMasterNickname = masterNickname;
    }

    public void setMasterStopLossRate(BigDecimal masterStopLossRate) {
        mMasterStopLossRate = masterStopLossRate;
    }

    public void setMasterTakeProfitRate(BigDecimal masterTakeProfitRate) {
        mMasterTakeProfitRate = masterTakeProfitRate;
    }

    public void setPositionID(Long positionID) {
        mPositionID = positionID;
    }

    /**
     * Maps the integer onto TradeLinkType by ordinal position, so 0 selects the first declared
     * constant and 1 the second. Null, negative or too-large values are ignored and leave the
     * previous type, initially null, in place. Reordering TradeLinkType's constants therefore
     * changes what stored integers mean.
     */
    public void setTradeLinkType(Integer tradeLinkType) {
        if (tradeLinkType != null && tradeLinkType >= 0 && tradeLinkType < TradeLinkType.values().length)
            mTradeLinkType = TradeLinkType.values()[tradeLinkType];
    }

    @Override
    public String toString() {
        // String fields are wrapped in single quotes; other fields print through their own
        // toString, and null prints as the word null.
        final StringBuffer sb = new StringBuffer("TradeLink{");
        sb.append("mGuruNickname='").append(mGuruNickname).append('\'');
        sb.append(", mLocalId=").append(mLocalId);
        sb.append(", mLocalState=").append(mLocalState);
        sb.append(", mPositionID=").append(mPositionID);
        sb.append(", mMasterNickname='").append(mMasterNickname).append('\'');
        sb.append(", mTradeLinkType=").append(mTradeLinkType);
        sb.append(", mMasterStopLossRate=").append(mMasterStopLossRate);
        sb.append(", mMasterTakeProfitRate=").append(mMasterTakeProfitRate);
        sb.append(", mMasterAvatar='").append(mMasterAvatar).append('\'');
        sb.append('}');
        return sb.toString();
    }
}
