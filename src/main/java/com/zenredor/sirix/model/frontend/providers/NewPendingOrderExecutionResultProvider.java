/*
 * Collects the order execution results carried by each NewPendingOrderExecutionResultEvent in
 * arrival order and notifies listeners after every event, even an empty one; no method here
 * removes entries.
 */
package com.zenredor.sirix.model.frontend.providers;

import com.squareup.otto.Subscribe;
import com.zenredor.sirix.model.backend.IDataLoadService;
import com.zenredor.sirix.model.frontend.data.OrderExecutionResult;
import com.zenredor.sirix.model.frontend.uievents.NewPendingOrderExecutionResultEvent;

import java.util.ArrayList;
import java.util.List;

import xdroid.collections.ArrayListExt;
import xdroid.collections.Indexed;

public class NewPendingOrderExecutionResultProvider extends BaseContinuousListProvider<OrderExecutionResult> {
    private final List<OrderExecutionResult> mOrderExecutionResults;

    public NewPendingOrderExecutionResultProvider(IDataLoadService dataLoadService) {
        super(dataLoadService);
        mOrderExecutionResults = new ArrayList<>();
    }

    @Override
    public Indexed<OrderExecutionResult> copyAllData() {
        // A new list each call, so later additions do not reach copies already handed out.
        return new ArrayListExt<>(mOrderExecutionResults);
    }

    @Override
    public boolean hasData() {
        // Stays true once any result has arrived, since the list only grows here.
        return mOrderExecutionResults.size() > 0;
    }

    @Subscribe
    public void onNewPendingOrderExecutionResultEvent(NewPendingOrderExecutionResultEvent event) {
        mOrderExecutionResults.addAll(event.orderExecutionResults);
        notifyAllData();
    }
}
