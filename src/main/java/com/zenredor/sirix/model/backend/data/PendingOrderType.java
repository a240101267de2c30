/*
 * Lists the four pending order kinds. Each kind carries whether it buys, whether its rate bound is
 * a minimum, and a display string resource. Each also has its own calcLimit, which hands the rate
 * holder and instrument to the matching ForexUtils helper. The numeric id is the ordinal.
 */
package com.zenredor.sirix.model.backend.data;

import com.zenredor.sirix.model.R;
import com.zenredor.sirix.model.backend.domain.IRateHolder;
import com.zenredor.sirix.model.backend.domain.Instrument;
import com.zenredor.sirix.model.frontend.utils.ForexUtils;

import java.math.BigDecimal;

public enum PendingOrderType {

    BUY_LIMIT(false, true, R.string.buy_limit) {
        @Override
        public BigDecimal calcLimit(final IRateHolder pRateHolder, final Instrument pInstrument) {
            return ForexUtils.getBuyLimit(pRateHolder, pInstrument);
        }
    },

    SELL_LIMIT(true, false, R.string.sell_limit) {
        @Override
        public BigDecimal calcLimit(final IRateHolder pRateHolder, final Instrument pInstrument) {
            return ForexUtils.getSellLimit(pRateHolder, pInstrument);
        }
    },

    BUY_STOP(true, true, R.string.buy_stop) {
        @Override
        public BigDecimal calcLimit(final IRateHolder pRateHolder, final Instrument pInstrument) {
            return ForexUtils.getBuyStop(pRateHolder, pInstrument);
        }
    },

    SELL_STOP(false, false, R.string.sell_stop) {
        @Override
        public BigDecimal calcLimit(final IRateHolder pRateHolder, final Instrument pInstrument) {
            return ForexUtils.getSellStop(pRateHolder, pInstrument);
        }
    };

    private final boolean mIsMinimumLimit;

    private final boolean mIsBuy;

    private final int mStringId;

    /**
     * The minimum-limit flag comes first and the buy flag second, so BUY_LIMIT is (false, true).
     */
    PendingOrderType(final boolean pIsMinimumLimit, final boolean pIsBuy, final int pStringId) {
        mIsMinimumLimit = pIsMinimumLimit;
        mIsBuy = pIsBuy;
        mStringId = pStringId;
    }

    /**
     * Overloads the generated valueOf(String). Any id outside 0..3 throws IllegalArgumentException
     * with no message. The cases must follow declaration order, because getId returns the ordinal.
     */
    public static PendingOrderType valueOf(int pId) {
        switch (pId) {
            case 0:
                return BUY_LIMIT;
            case 1:
                return SELL_LIMIT;
            case 2:
                return BUY_STOP;
            case 3:
                return SELL_STOP;
            default:
                throw new IllegalArgumentException();
        }
    }

    public abstract BigDecimal calcLimit(final IRateHolder pRateHolder, final Instrument pInstrument);

    public int getId() {
        return ordinal();
    }

    public int getLimitStringId() {
        // Gives the limit label when exactly one flag is set: BUY_LIMIT (buy, no minimum) and
        // SELL_LIMIT (minimum, not buy) get limit, while BUY_STOP (both flags) and SELL_STOP
        // (neither) get stop.
        return (mIsBuy && !mIsMinimumLimit) || (!mIsBuy && mIsMinimumLimit) ?
                R.string.limit : R.string.stop;
    }

    public int getStringId() {
        return mStringId;
    }

    public boolean isBuy() {
        return mIsBuy;
    }

    public boolean isMinimumLimit() {
        return mIsMinimumLimit;
    }
}
