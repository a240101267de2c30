/*
 * Order layout host that also exposes its stop loss/take profit view.
 */
package com.zenredor.sirix.order;

import com.zenredor.sirix.view.StopLossTakeProfitView;

public interface StopLossTakeProfitHost extends OrderLayoutViews {

    StopLossTakeProfitView getStopLossTakeProfitView();
}
