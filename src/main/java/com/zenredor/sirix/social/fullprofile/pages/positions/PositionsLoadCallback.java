/*
 * Forwards the outcome of a trader-positions load to the owning page's tab controller.
 */
package com.zenredor.sirix.social.fullprofile.pages.positions;

import com.zenredor.sirix.v2.model.trade.TradesResponse;
import com.zenredor.sirix.v2.session.callback.TradesLoadCallback;

class PositionsLoadCallback implements TradesLoadCallback {

    final PositionsPage page;

    PositionsLoadCallback(PositionsPage page) {
        this.page = page;
    }

    @Override
    public void onSuccess(TradesResponse positions) {
        page.tabsManager.onPositionsUpdated(positions);
    }

    @Override
    public void onError(Throwable e) {
        // The error itself is dropped; null is the controller's sign of a failed load.
        page.tabsManager.onPositionsUpdated(null);
    }

}
