/*
 * Converts a ChartBarsMessage's raw candlesticks into ChartBar objects and publishes them as one
 * ChartBarsEvent, together with the instrument name and period.
 */
package com.zenredor.sirix.model.techservices.messagehandler;

import com.squareup.otto.Subscribe;
import com.zenredor.sirix.model.backend.domain.AccountSession;
import com.zenredor.sirix.model.backend.domain.ChartBar;
import com.zenredor.sirix.model.backend.messages.ChartBarsMessage;
import com.zenredor.sirix.model.backend.rawdata.RawChartBar;
import com.zenredor.sirix.model.frontend.IUiEventBus;
import com.zenredor.sirix.model.frontend.uievents.ChartBarsEvent;
import com.zenredor.sirix.model.frontend.utils.DataFormatter;

import java.util.ArrayList;
import java.util.List;

public class ChartsBarsHandler extends BaseDataHandler {
    public ChartsBarsHandler(IUiEventBus uiEventBus, DataFormatter dataFormatter, AccountSession accountSession) {
        super(uiEventBus, dataFormatter, accountSession);
    }

    @Subscribe
    public void onChartBarsMessage(final ChartBarsMessage chartBarsMessage) {
        // Presized to the candlestick count. An empty message still builds and publishes an event
        // with an empty list.
        List<ChartBar> chartBars = new ArrayList<ChartBar>(chartBarsMessage.candleSticks.size());
        for (RawChartBar rcb : chartBarsMessage.candleSticks) {
            ChartBar chartBar = new ChartBar();
            chartBar.setHigh(rcb.getHigh());
            chartBar.setLow(rcb.getLow());
            chartBar.setClose(rcb.getClose());
            // Only the close price gets a formatted string, formatted for this instrument. High,
            // low and open stay as raw values.
            chartBar.setCloseFormatted(getRatesFormatter().format(chartBarsMessage.instrumentName, rcb.getClose()));
            chartBar.setOpen(rcb.getOpen());
            chartBar.setStartTime(rcb.getStartTime());
            chartBar.setVolume(rcb.getVolume());
            // The message-level period is copied onto every bar, so each bar still carries it when
            // taken out of the list.
            chartBar.setPeriod(chartBarsMessage.period);
            chartBars.add(chartBar);
        }

        ChartBarsEvent event = new ChartBarsEvent(chartBars, chartBarsMessage.instrumentName, chartBarsMessage.period);

        publish(event);
    }

}
