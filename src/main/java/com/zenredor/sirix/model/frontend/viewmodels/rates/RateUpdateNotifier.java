/*
 * Re-runs the view model's rebuild on a fixed delay through the UI handler, but only when its
 * mIsDataUpdated dirty flag is set, which it clears before rebuilding; each run reposts itself
 * until stop() sets the flag that ends the chain.
 */
package com.zenredor.sirix.model.frontend.viewmodels.rates;

import xdroid.core.Global;

class RateUpdateNotifier {

    final long updateInterval;
    final RatesViewModel model;
    final Runnable runnable;
    boolean stopped;

    RateUpdateNotifier(final RatesViewModel model, final long updateInterval) {
        this.model = model;
        this.updateInterval = updateInterval;
        this.runnable = new Runnable() {
            @Override
            public void run() {
                if (model.mIsDataUpdated) {
                    model.mIsDataUpdated = false;
                    model.updateModel();
                }
                // stop() only sets a flag, so a run already posted still executes once, may
                // rebuild, and ends the chain here.
                if (!stopped) {
                    start();
                }
            }
        };
    }

    void start() {
        stopped = false;
        Global.getUiHandler().postDelayed(runnable, updateInterval);
    }

    void stop() {
        stopped = true;
    }
}
