/*
 * Order layout host that also exposes its pending order tool view.
 */
package com.zenredor.sirix.order;

import com.zenredor.sirix.view.PendingOrderToolView;

public interface PendingOrderToolHost extends OrderLayoutViews {
    PendingOrderToolView getPendingOrderToolView();
}
