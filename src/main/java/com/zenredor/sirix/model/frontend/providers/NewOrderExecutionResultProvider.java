/*
 * Accumulates order execution results from every TradingDataEvent and notifies listeners after
 * each one, even when the event adds nothing; nothing in this class removes entries.
 */
package com.zenredor.sirix.model.frontend.providers;

import com.squareup.otto.Subscribe;
import com.zenredor.sirix.model.backend.IDataLoadService;
import com.zenredor.sirix.model.frontend.data.OrderExecutionResult;
import com.zenredor.sirix.model.frontend.uievents.TradingDataEvent;

import java.util.ArrayList;
import java.util.List;

import xdroid.collections.ArrayListExt;
import xdroid.collections.Indexed;

public class NewOrderExecutionResultProvider extends BaseContinuousListProvider<OrderExecutionResult> {
    private final List<OrderExecutionResult> mOrderExecutionResults;

    public NewOrderExecutionResultProvider(IDataLoadService dataLoadService) {
        super(dataLoadService);
        mOrderExecutionResults = new ArrayList<>();
    }

    @Override
    public Indexed<OrderExecutionResult> copyAllData() {
        // Returns a copy, so results appended later do not change a list a listener already holds.
        return new ArrayListExt<>(mOrderExecutionResults);
    }

    @Override
    public boolean hasData() {
        return mOrderExecutionResults.size() > 0;
    }

    @Subscribe
    public void onTradingDataEvent(TradingDataEvent event) {
        // Appended in arrival order, so the list runs oldest first.
        mOrderExecutionResults.addAll(event.orderExecutionResults);
        notifyAllData();
    }
}
