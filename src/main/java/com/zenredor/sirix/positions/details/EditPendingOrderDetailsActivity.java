/*
 * Points the event dispatcher at the XML resource for editing pending orders.
 */
package com.zenredor.sirix.positions.details;

import com.hxfx.mobile.R;

public class EditPendingOrderDetailsActivity extends SwipeCloseableActivity {

    @Override
    public int getEventDispatcherXmlId() {
        return R.xml.aed_edit_pending_order_details;
    }
}
