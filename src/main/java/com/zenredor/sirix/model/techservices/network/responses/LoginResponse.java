/*
 * Bundles what a login call returns: a session id, the account, instrument and daily-instrument
 * lists, a pending-order expiration flag and a platform time offset. The array constructor copies
 * each array into a new ArrayList and delegates to the list constructor, so the stored lists can
 * grow or shrink. The list constructor stores the lists it is given as they are, with no copy. The
 * environment is not a constructor argument and is only filled in by setEnv.
 */
package com.zenredor.sirix.model.techservices.network.responses;

import com.zenredor.sirix.brand.Brand;
import com.zenredor.sirix.model.backend.rawdata.RawAccount;
import com.zenredor.sirix.model.backend.rawdata.RawDailyInstrument;
import com.zenredor.sirix.model.backend.rawdata.RawInstrument;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class LoginResponse {

    private final String mSessionID;

    private final RawAccount mAccountInfo;
    private final List<RawInstrument> mInstrumentInfos;
    private final List<RawDailyInstrument> mDailyInstrumentInfos;
    private final boolean mCanSetExpirationForPendingOrders;
    private final long mDiffWithPlatformTime;
    /**
     * Not final and not set by either constructor, so it stays null until setEnv runs.
     */
    private Brand mEnv;

    public LoginResponse(
            String sessionID,
            RawAccount accountInfo,
            List<RawInstrument> instrumentInfos,
            List<RawDailyInstrument> dailyInstrumentInfos,
            boolean canSetExpirationForPendingOrders,
            long diffWithPlatformTime
    ) {
        mSessionID = sessionID;
        mAccountInfo = accountInfo;
        mInstrumentInfos = instrumentInfos;
        mDailyInstrumentInfos = dailyInstrumentInfos;
        mCanSetExpirationForPendingOrders = canSetExpirationForPendingOrders;
        mDiffWithPlatformTime = diffWithPlatformTime;
    }

    public LoginResponse(
            String sessionID,
            RawAccount accountInfo,
            RawInstrument[] instrumentInfos,
            RawDailyInstrument[] dailyInstrumentInfos,
            boolean canSetExpirationForPendingOrders,
            long diffWithPlatformTime
    ) {
        // Arrays.asList alone gives a fixed-size view backed by the array; wrapping it in a new
        // ArrayList gives a separate, resizable list, so later edits to the caller's array do not
        // show here. A null array throws NullPointerException at this call.
        this(
                sessionID,
                accountInfo,
                new ArrayList<>(Arrays.asList(instrumentInfos)),
                new ArrayList<>(Arrays.asList(dailyInstrumentInfos)),
                canSetExpirationForPendingOrders,
                diffWithPlatformTime
        );
    }

    public RawAccount getAccountInfo() {
        return mAccountInfo;
    }

    public List<RawDailyInstrument> getDailyInstrumentInfos() {
        return mDailyInstrumentInfos;
    }

    public long getDiffWithPlatformTime() {
        return mDiffWithPlatformTime;
    }

    public Brand getEnv() {
        return mEnv;
    }

    public List<RawInstrument> getInstrumentInfos() {
        return mInstrumentInfos;
    }

    public String getSessionID() {
        return mSessionID;
    }

    public void setEnv(Brand env) {
        mEnv = env;
    }

    @Override
    public String toString() {
        // Prints every field except mEnv, and uses the runtime class name, so a subclass shows its
        // own name.
        return getClass().getSimpleName() + "{" +
                "mSessionID='" + mSessionID + '\'' +
                ", mAccountInfo=" + mAccountInfo +
                ", mInstrumentInfos=" + mInstrumentInfos +
                ", mDailyInstrumentInfos=" + mDailyInstrumentInfos +
                ", mCanSetExpirationForPendingOrders=" + mCanSetExpirationForPendingOrders +
                ", mDiffWithPlatformTime=" + mDiffWithPlatformTime +
                '}';
    }
}
