/*
 * Carries a batch of chart bars with the instrument name and chart period they belong to, as one
 * IMessage in public final fields. The list is stored as passed, not copied, so later changes by
 * the caller show through.
 */
package com.zenredor.sirix.model.backend.messages;

import com.zenredor.sirix.model.backend.data.ChartPeriod;
import com.zenredor.sirix.model.backend.rawdata.RawChartBar;

import java.util.List;

public class ChartBarsMessage implements IMessage {

    public final List<RawChartBar> candleSticks;
    public final String instrumentName;
    public final ChartPeriod period;

    public ChartBarsMessage(List<RawChartBar> candleSticks, final String instrumentName, final ChartPeriod period) {
        this.candleSticks = candleSticks;
        this.instrumentName = instrumentName;
        this.period = period;
    }
}
