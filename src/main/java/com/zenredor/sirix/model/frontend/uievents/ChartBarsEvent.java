/*
 * UI event that delivers chart bars for one instrument and chart period through final fields set
 * once in the constructor.
 */
package com.zenredor.sirix.model.frontend.uievents;

import com.zenredor.sirix.model.backend.data.ChartPeriod;
import com.zenredor.sirix.model.backend.domain.ChartBar;

import java.util.Collection;

public class ChartBarsEvent implements IUiEvent {

  public final Collection<ChartBar> candleSticks;
  public final String instrumentName;
  public final ChartPeriod chartPeriod;

  /**
   * Stores the given collection reference as it is, with no copy and no null check, so later
   * changes by the caller show through.
   */
  public ChartBarsEvent(Collection<ChartBar> candleSticks, String instrumentName, ChartPeriod chartPeriod) {
    this.candleSticks    = candleSticks;
    this.instrumentName  = instrumentName;
    this.chartPeriod = chartPeriod;
  }
}
