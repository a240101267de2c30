/*
 * Points the event dispatcher at the XML resource for deleting pending orders.
 */
package com.zenredor.sirix.positions.details;

import com.hxfx.mobile.R;

public class DeletePendingOrderActivity extends SwipeCloseableActivity {

    @Override
    public int getEventDispatcherXmlId() {
        return R.xml.aed_delete_order;
    }
}
