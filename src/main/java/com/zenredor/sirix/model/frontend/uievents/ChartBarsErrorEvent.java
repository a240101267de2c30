/*
 * UI event reporting a failed chart-bars request, with its instrument name, chart period and
 * failure details held in mutable public fields.
 */
package com.zenredor.sirix.model.frontend.uievents;

import com.zenredor.sirix.model.backend.data.ChartPeriod;
import com.zenredor.sirix.model.backend.data.RequestFailedInfo;

public class ChartBarsErrorEvent implements IUiEvent {

  public String instrumentName;
  public ChartPeriod chartPeriod;
  public RequestFailedInfo requestFailedInfo;
}
