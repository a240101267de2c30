/*
 * Swipe-closable container whose event dispatcher is configured by the position-details XML
 * resource.
 */
package com.zenredor.sirix.positions.details;

import com.hxfx.mobile.R;

public class PositionDetailsActivity extends SwipeCloseableActivity {

    @Override
    public int getEventDispatcherXmlId() {
        return R.xml.aed_position_details;
    }
}
