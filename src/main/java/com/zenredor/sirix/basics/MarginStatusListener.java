package com.zenredor.sirix.basics;

import com.zenredor.sirix.model.backend.data.MarginStatus;
import com.zenredor.sirix.model.backend.data.RequestFailedInfo;
import com.zenredor.sirix.model.frontend.providers.IDataProvider;

/** Refreshes the activity's options menu whenever a new margin status arrives. */
class MarginStatusListener implements IDataProvider.OnNewDataListener<MarginStatus> {
    final BaseActivity activity;

    MarginStatusListener(BaseActivity activity){
        this.activity = activity;
    }

    /**
     * Simply regenerate options menu
     */
    @Override
    public void onNewData(MarginStatus data) {
        // Menu items depend on margin data, so the menu is rebuilt on each update.
        activity.supportInvalidateOptionsMenu();
    }

    /**
     * Failures leave the menu unchanged.
     */
    @Override
    public void onFailed(RequestFailedInfo requestInfo) {
    }
}
