/*
 * Holds one event from a social trading stream. It records the actor (nickname, country code,
 * avatar URL), the instrument, the trade type, action type and state, the open price and time,
 * stop loss and take profit, a trade hash and a copied flag. The class has no getters or setters,
 * so no code here reads the fields except toString.
 */
package com.zenredor.sirix.model.backend.rawdata.social;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Calendar;

/**
 * No serialVersionUID is declared, so the runtime derives one from the class structure. Adding,
 * removing or retyping a field changes that id and makes previously serialized instances
 * unreadable.
 */
public class RawSocialEvent implements Serializable {
    /**
     * mOpenPrice is a String while stop loss and take profit are BigDecimal, which is why toString
     * prints it in quotes.
     */
    private String mAvatarURL, mOpenPrice;
    private Integer mTradeState;
    private Calendar mOpenTime;
    private Integer mTradeActionType;
    private BigDecimal mStopLoss, mTakeProfit;
    private Integer mTradeType;
    private Calendar mTimeStamp;
    private String mNickname, mCountryCode;
    /**
     * Every field uses a boxed or reference type, so any value can be absent and prints as null in
     * toString.
     */
    private Long mTradeHash;
    private String mInstrumentName;
    private Boolean mIsCopied;

    @Override
    public String toString() {
        final StringBuffer sb = new StringBuffer("RawSocialAction{");
        sb.append("mAvatarURL='").append(mAvatarURL).append('\'');
        sb.append(", mOpenPrice='").append(mOpenPrice).append('\'');
        sb.append(", mTradeState=").append(mTradeState);
        sb.append(", mOpenTime=").append(mOpenTime);
        sb.append(", mTradeActionType=").append(mTradeActionType);
        sb.append(", mStopLoss=").append(mStopLoss);
        sb.append(", mTakeProfit=").append(mTakeProfit);
        sb.append(", mTradeType=").append(mTradeType);
        sb.append(", mTimeStamp=").append(mTimeStamp);
        sb.append(", mNickname='").append(mNickname).append('\'');
        sb.append(", mCountryCode='").append(mCountryCode).append('\'');
        sb.append(", mTradeHash=").append(mTradeHash);
        sb.append(", mIsCopied=").append(mIsCopied);
        sb.append(", mInstrumentName='").append(mInstrumentName).append('\'');
        sb.append(", mPL=").append(mIsCopied);
        sb.append(", mClosePrice='").append(mIsCopied).append('\'');
        sb.append(", mCloseTime=").append(mIsCopied);
        sb.append(", mIsPartial=").append(mIsCopied);
        sb.append(", mNumberOfCopiedPositions=").append(mIsCopied);
        sb.append(", mPrice='").append(mIsCopied).append('\'');
        sb.append(", mExperation=").append(mIsCopied);
        sb.append(", mPendingType=").append(mIsCopied);
        sb.append(", mPendingOpenTime=").append(mIsCopied);
        sb.append('}');
        return sb.toString();
    }

}
