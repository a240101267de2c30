/*
 * Swipe-closable container whose event dispatcher is configured by the unlink-position XML
 * resource.
 */
package com.zenredor.sirix.positions.details;

import com.hxfx.mobile.R;

public class UnlinkPositionActivity extends SwipeCloseableActivity {

    @Override
    public int getEventDispatcherXmlId() {
        return R.xml.aed_unlink_position;
    }
}
