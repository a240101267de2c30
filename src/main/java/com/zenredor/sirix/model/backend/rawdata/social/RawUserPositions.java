/*
 * Groups one user's pending, closed and open trade lists in a single holder. Each getter returns
 * its list as stored, not a copy, and returns null if that list was never set.
 */
package com.zenredor.sirix.model.backend.rawdata.social;

import java.util.List;

/**
 * 针对某个用户，返回是打开、已关闭、挂单的头寸列表
 */
public class RawUserPositions {

    private List<RawProfilePendingTrades> mProfilePendingTrades; // 挂单头寸
    private List<RawProfileClosedTrades> mProfileClosedTrades; // 已关闭头寸
    private List<RawProfileOpenTrades> mProfileOpenTrades; // 打开头寸

    public List<RawProfileClosedTrades> getProfileClosedTrades() {
        return mProfileClosedTrades;
    }

    public List<RawProfileOpenTrades> getProfileOpenTrades() {
        return mProfileOpenTrades;
    }

    public List<RawProfilePendingTrades> getProfilePendingTrades() {
        return mProfilePendingTrades;
    }
}
