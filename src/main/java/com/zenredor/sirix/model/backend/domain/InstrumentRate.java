/*
 * Carries the latest ask and bid of one named instrument, together with display strings, change
 * markers, a quote time, an updated flag and a trade mode, and derives tradability from them.
 * Trade mode starts as TradeMode.FULL and both change markers as Changes.CHANGES_NONE, so a new
 * instance counts as fully tradable once both prices are set. Six shared comparators order rates
 * by ask, bid or name in either direction, and each one is built lazily in its own holder class.
 */
package com.zenredor.sirix.model.backend.domain;

import com.zenredor.sirix.model.backend.data.TradeMode;
import com.zenredor.sirix.model.backend.utils.DefaultComparator;
import com.zenredor.sirix.model.frontend.utils.InternalUtils;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Calendar;
import java.util.Comparator;

/**
 * No equals or hashCode is overridden, so two rates are equal only when they are the same object.
 */
public class InstrumentRate implements IRateHolder, Serializable {

    private BigDecimal mAsk;
    private BigDecimal mBid;
    private String mAskFormatted;
    private String mBidFormatted;
    /**
     * Written by setTime but never read by any method here.
     */
    private Calendar mTime;

    /**
     * Only stored and returned; nothing in this class changes it when prices are set.
     */
    private boolean mUpdated;

    private Changes mAskChanges = Changes.CHANGES_NONE;
    private Changes mBidChanges = Changes.CHANGES_NONE;

    private TradeMode mTradeMode = TradeMode.FULL;
    private String mName;

    /**
     * Delegates to the empty no-argument constructor. The field initializers run either way, so
     * both constructors start with FULL mode and no changes.
     */
    public InstrumentRate(String name) {
        this();
        mName = name;
    }

    public InstrumentRate() {
    }

    /**
     * Returns the same shared instance on every call. The holder class, and with it the
     * comparator, is initialized only on first use, and JVM class initialization makes that
     * thread-safe.
     */
    public static Comparator<InstrumentRate> getAskAscComparator() {
        return AskAscComparatorHolder.INSTANCE;
    }

    public static Comparator<InstrumentRate> getAskDescComparator() {
        return AskDescComparatorHolder.INSTANCE;
    }

    public static Comparator<InstrumentRate> getBidAscComparator() {
        return BidAscComparatorHolder.INSTANCE;
    }

    public static Comparator<InstrumentRate> getBidDescComparator() {
        return BidDescComparatorHolder.INSTANCE;
    }

    public static Comparator<InstrumentRate> getNameAscComparator() {
        return NameAscComparatorHolder.INSTANCE;
    }

    public static Comparator<InstrumentRate> getNameDescComparator() {
        return NameDescComparatorHolder.INSTANCE;
    }

    @Override
    public BigDecimal getAsk() {
        return mAsk;
    }

    public Changes getAskChanges() {
        return mAskChanges;
    }

    public String getAskFormatted() {
        return mAskFormatted;
    }

    @Override
    public BigDecimal getBid() {
        return mBid;
    }

    public Changes getBidChanges() {
        return mBidChanges;
    }

    public String getBidFormatted() {
        return mBidFormatted;
    }

    public String getName() {
        return mName;
    }

    public TradeMode getTradeMode() {
        return mTradeMode;
    }

    /**
     * True only when both prices are non-null; a rate with a bid of 1.1050 and no ask yet gives
     * false.
     */
    public boolean hasRates() {
        return mBid != null && mAsk != null;
    }

    /**
     * Only DISABLED counts. A null trade mode gives false here and also makes isFullTrade false.
     */
    public boolean isDisabled() {
        return getTradeMode() == TradeMode.DISABLED;
    }

    /**
     * Needs both FULL mode and both prices. FULL with only a bid gives false, and so does any
     * other mode even when both prices are present.
     */
    public boolean isFullTrade() {
        return getTradeMode() == TradeMode.FULL && hasRates();
    }

    public boolean isUpdated() {
        return mUpdated;
    }

    public void setAsk(BigDecimal ask) {
        mAsk = ask;
    }

    public void setAskChanges(Changes askChanges) {
        mAskChanges = askChanges;
    }

    public void setAskFormatted(String askFormatted) {
        mAskFormatted = askFormatted;
    }

    public void setBid(BigDecimal bid) {
        mBid = bid;
    }

    public void setBidChanges(Changes bidChanges) {
        mBidChanges = bidChanges;
    }

    public void setBidFormatted(String bidFormatted) {
        mBidFormatted = bidFormatted;
    }

    public void setName(String instrumentName) {
        mName = instrumentName;
    }

    public void setTime(Calendar time) {
        mTime = time;
    }

    public void setTradeMode(TradeMode tradeMode) {
        mTradeMode = tradeMode;
    }

    public void setUpdated(boolean updated) {
        mUpdated = updated;
    }

    /**
     * Prints only the name, so rates with different prices but the same name print alike.
     */
    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("InstrumentRate{");
        sb.append("mName='").append(mName).append('\'');
        sb.append('}');
        return sb.toString();
    }

    /**
     * The ask and bid comparators pass the price through InternalUtils.fixNull before comparing,
     * while the name comparators pass the name as is. Each Asc and Desc pair differs only in the
     * boolean given to DefaultComparator.
     */
    private static class AskAscComparatorHolder {

        static final Comparator<InstrumentRate> INSTANCE = new DefaultComparator<InstrumentRate>(true) {
            @Override
            public Comparable getComparable(InstrumentRate instrumentRate) {
                return InternalUtils.fixNull(instrumentRate.getAsk());
            }
        };

    }

    private static class AskDescComparatorHolder {

        static final Comparator<InstrumentRate> INSTANCE = new DefaultComparator<InstrumentRate>(false) {
            @Override
            public Comparable getComparable(InstrumentRate instrumentRate) {
                return InternalUtils.fixNull(instrumentRate.getAsk());
            }
        };

    }

    private static class BidAscComparatorHolder {

        static final Comparator<InstrumentRate> INSTANCE = new DefaultComparator<InstrumentRate>(true) {
            @Override
            public Comparable getComparable(InstrumentRate instrumentRate) {
                return InternalUtils.fixNull(instrumentRate.getBid());
            }
        };

    }

    private static class BidDescComparatorHolder {

        static final Comparator<InstrumentRate> INSTANCE = new DefaultComparator<InstrumentRate>(false) {
            @Override
            public Comparable getComparable(InstrumentRate instrumentRate) {
                return InternalUtils.fixNull(instrumentRate.getBid());
            }
        };

    }

    private static class NameAscComparatorHolder {

        static final Comparator<InstrumentRate> INSTANCE = new DefaultComparator<InstrumentRate>(true) {
            @Override
            public Comparable getComparable(InstrumentRate instrumentRate) {
                // Can return null, because mName stays null after the no-argument constructor
                // until setName is called.
                return instrumentRate.getName();
            }
        };

    }

    private static class NameDescComparatorHolder {

        static final Comparator<InstrumentRate> INSTANCE = new DefaultComparator<InstrumentRate>(false) {
            @Override
            public Comparable getComparable(InstrumentRate instrumentRate) {
                return instrumentRate.getName();
            }
        };

    }

}
