/*
 * Holds the list of chart bars passed in at construction and hands back that same list reference,
 * unchanged, from its getter.
 */
package com.zenredor.sirix.model.techservices.network.responses;

import com.zenredor.sirix.model.backend.rawdata.RawChartBar;

import java.util.List;

public class ChartBarsResponse {

    private final List<RawChartBar> mCandleSticks;

    public ChartBarsResponse(List<RawChartBar> candleSticks) {
        mCandleSticks = candleSticks;
    }

    public List<RawChartBar> getCandleSticks() {
        return mCandleSticks;
    }
}
